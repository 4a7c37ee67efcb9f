package dev.belvino.client;

import dev.belvino.BelviNoMod;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Reads F8 and runs the per-tick effects once a client tick has ended; tick events come on the
 * Forge bus.
 */
@Mod.EventBusSubscriber(modid = BelviNoMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientTickEvents
{
    private ClientTickEvents() {}

    @SubscribeEvent
    public static void onClientTick(final TickEvent.ClientTickEvent event)
    {
        if(event.phase != TickEvent.Phase.END) return;

        while(ClientKeybinds.TOGGLE_PERFORMANCE.m_90859_())
            ClientPerformanceToggle.toggle();

        ClientPerformanceEffects.tick(PerformanceProfile.isEnabled());
    }
}
