// Stand-in for the host (Minecraft's client start and Forge's mod loading): loads the mod as Forge
// would, then runs one client tick per typed line.
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.HugeExplosionParticle;
import net.minecraft.client.particle.HugeExplosionSeedParticle;
import net.minecraft.client.particle.Particle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public final class Main
{
    private static final int F8 = 297;
    private final Map<Mod.EventBusSubscriber.Bus, List<Method>> buses = new EnumMap<>(Mod.EventBusSubscriber.Bus.class);
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Minecraft minecraft;
    private final JsonObject lang;

    /** Starts the client on gameDir and loads the mod named by META-INF/mods.toml from the folder that holds it. */
    public Main(final Path gameDir) throws Exception
    {
        FMLPaths.loadAbsolutePaths(gameDir);
        Files.createDirectories(gameDir);
        minecraft = new Minecraft(gameDir);

        final ClassLoader loader = Main.class.getClassLoader();
        final Path modsToml = Path.of(loader.getResource("META-INF/mods.toml").toURI());
        final Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(modsToml));
        if(!modId.find()) throw new IllegalStateException("META-INF/mods.toml names no modId.");

        final String id = modId.group(1);
        final Path root = modsToml.getParent().getParent();
        try(Stream<Path> files = Files.walk(root))
        {
            for(final Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator)
            {
                final String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                final Class<?> type = Class.forName(name, false, loader);
                final Mod mod = type.getAnnotation(Mod.class);
                if(mod != null && mod.value().equals(id))
                    type.getDeclaredConstructor().newInstance();

                final Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if(subscriber == null || !subscriber.modid().equals(id) || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;

                for(final Method method : type.getDeclaredMethods())
                {
                    if(!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;

                    method.setAccessible(true);
                    buses.computeIfAbsent(subscriber.bus(), bus -> new ArrayList<>()).add(method);
                }
            }
        }

        lang = JsonParser.parseString(Files.readString(root.resolve("assets/" + id + "/lang/en_us.json"))).getAsJsonObject();
        post(Mod.EventBusSubscriber.Bus.MOD, new RegisterKeyMappingsEvent(keyMappings));
        // Posts setup on this thread right after key registration, while real Forge dispatches
        // setup events to mod handlers in parallel on worker threads.
        post(Mod.EventBusSubscriber.Bus.MOD, new FMLClientSetupEvent());
    }

    public static void main(final String[] args) throws Exception
    {
        final int at = Arrays.asList(args).indexOf("--gameDir");
        final Main client = new Main(Path.of(at < 0 ? "." : args[at + 1]));
        System.out.println(client.controls());

        final BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for(String line; (line = input.readLine()) != null && !line.strip().equals("quit");)
            System.out.println(client.command(line.strip()));
        Minecraft.m_91087_().f_91066_.m_92169_();
    }

    /** Each registered key mapping as the Controls screen shows it: category, name and key. */
    public String controls()
    {
        final StringBuilder text = new StringBuilder("Controls:");
        for(final KeyMapping mapping : keyMappings)
            text.append("\n  ").append(translate(mapping.category)).append(" / ").append(translate(mapping.name))
                .append(": ").append(mapping.key >= 290 && mapping.key <= 314 ? "F" + (mapping.key - 289) : "key " + mapping.key);
        return text.toString();
    }

    /** Runs one typed command within one client tick and returns the status line. */
    public String command(final String line) throws ReflectiveOperationException
    {
        if(line.equals("f8"))
            for(final KeyMapping mapping : keyMappings)
                if(mapping.key == F8) mapping.click();

        post(Mod.EventBusSubscriber.Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        minecraft.m_91097_().tick();
        minecraft.f_91061_.tick();
        // Spawned during the tick, as a level spawns them, so they are still pending at its end.
        if(line.equals("explode"))
            for(final Particle particle : List.of(new HugeExplosionSeedParticle(), new HugeExplosionParticle(), new HugeExplosionParticle(), new Particle()))
                minecraft.f_91061_.add(particle);
        post(Mod.EventBusSubscriber.Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        return minecraft.f_91066_ + " | " + minecraft.m_91097_() + " | " + minecraft.f_91061_;
    }

    private String translate(final String key)
    {
        return lang.has(key) ? lang.get(key).getAsString() : key;
    }

    /** Calls each handler on the bus whose parameter takes the event. */
    private void post(final Mod.EventBusSubscriber.Bus bus, final Object event) throws ReflectiveOperationException
    {
        // Handlers run in the order their classes turned up while walking the folder; the real
        // Forge bus orders them by priority.
        for(final Method method : buses.getOrDefault(bus, List.of()))
            if(method.getParameterTypes()[0].isInstance(event))
                method.invoke(null, event);
    }
}
