// Stand-in for the host (Minecraft): only what the mod calls, loaded from and saved to options.txt.
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class Options
{
    private final List<OptionInstance<?>> all = new ArrayList<>();
    private final OptionInstance<Double> entityDistanceScaling = add("entityDistanceScaling", 1.0D, Double::valueOf);
    private final OptionInstance<GraphicsStatus> graphicsMode = add("graphicsMode", GraphicsStatus.FANCY, GraphicsStatus::valueOf);
    private final OptionInstance<CloudStatus> cloudStatus = add("cloudStatus", CloudStatus.FANCY, CloudStatus::valueOf);
    private final OptionInstance<ParticleStatus> particles = add("particles", ParticleStatus.ALL, ParticleStatus::valueOf);
    private final OptionInstance<Boolean> ambientOcclusion = add("ambientOcclusion", true, Boolean::valueOf);
    private final OptionInstance<Integer> mipmapLevels = add("mipmapLevels", 4, Integer::valueOf);
    private final OptionInstance<Integer> biomeBlendRadius = add("biomeBlendRadius", 2, Integer::valueOf);
    private final OptionInstance<Boolean> entityShadows = add("entityShadows", true, Boolean::valueOf);
    private final OptionInstance<Boolean> enableVsync = add("enableVsync", true, Boolean::valueOf);
    private final OptionInstance<Integer> framerateLimit = add("framerateLimit", 120, Integer::valueOf);
    private final OptionInstance<Integer> renderDistance = add("renderDistance", 12, Integer::valueOf);
    private final OptionInstance<Integer> simulationDistance = add("simulationDistance", 12, Integer::valueOf);
    private final Path file;

    /**
     * A value its type can't parse throws out of this constructor, while the real Options logs a
     * failed load and goes on.
     */
    public Options(final Path gameDir) throws IOException
    {
        file = gameDir.resolve("options.txt");
        if(!Files.exists(file)) return;

        for(final String line : Files.readAllLines(file))
        {
            final String[] pair = line.split(":", 2);
            for(final OptionInstance<?> option : all)
                if(pair.length == 2 && option.name().equals(pair[0]))
                    option.parse(pair[1]);
        }
    }

    private <T> OptionInstance<T> add(final String name, final T value, final Function<String, T> parser)
    {
        final OptionInstance<T> option = new OptionInstance<>(name, value, parser);
        all.add(option);
        return option;
    }

    public OptionInstance<Double> m_232018_()
    {
        return entityDistanceScaling;
    }

    public OptionInstance<GraphicsStatus> m_232060_()
    {
        return graphicsMode;
    }

    public OptionInstance<CloudStatus> m_232050_()
    {
        return cloudStatus;
    }

    public OptionInstance<ParticleStatus> m_231929_()
    {
        return particles;
    }

    public OptionInstance<Boolean> m_232070_()
    {
        return ambientOcclusion;
    }

    public OptionInstance<Integer> m_232119_()
    {
        return mipmapLevels;
    }

    public OptionInstance<Integer> m_232121_()
    {
        return biomeBlendRadius;
    }

    public OptionInstance<Boolean> m_231818_()
    {
        return entityShadows;
    }

    public OptionInstance<Boolean> m_231817_()
    {
        return enableVsync;
    }

    public OptionInstance<Integer> m_232035_()
    {
        return framerateLimit;
    }

    public OptionInstance<Integer> m_231984_()
    {
        return renderDistance;
    }

    public OptionInstance<Integer> m_232001_()
    {
        return simulationDistance;
    }
    /** Saves every option to options.txt, a name:value line each. */
    public void m_92169_()
    {
        try
        {
            Files.writeString(file, all.stream().map(String::valueOf).collect(Collectors.joining("\n", "", "\n")));
        }
        catch(IOException error)
        {
            // The real save logs an I/O failure instead of throwing.
            throw new UncheckedIOException(error);
        }
    }

    @Override
    public String toString()
    {
        return all.stream().map(String::valueOf).collect(Collectors.joining(" "));
    }
}
