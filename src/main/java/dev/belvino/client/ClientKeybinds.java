package dev.belvino.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.belvino.BelviNoMod;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Loaded only on the client; key mappings have to be registered through the mod event bus.
 */
@Mod.EventBusSubscriber(modid = BelviNoMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientKeybinds
{
    /**
     * The name is also the translation key and the key the binding is saved under, so renaming it
     * resets user rebinding.
     */
    static final KeyMapping TOGGLE_PERFORMANCE = new KeyMapping(
        "key." + BelviNoMod.MOD_ID + ".toggle_v2",
        InputConstants.Type.KEYSYM,
        297, // GLFW key code for F8
        "key.categories." + BelviNoMod.MOD_ID
    );

    private ClientKeybinds() {}

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event)
    {
        event.register(TOGGLE_PERFORMANCE);
    }

    /**
     * A backup left from the last session means FPS Mode was on, so it is applied again here.
     */
    @SubscribeEvent
    public static void setup(final FMLClientSetupEvent event)
    {
        event.enqueueWork(PerformanceProfile::reapplyOnStartup);
    }
}
