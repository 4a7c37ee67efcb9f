/*
 * Runs two frame-rate measures through the reflected fields: tick either freezes animated textures
 * and culls huge explosion particles, or undoes the freeze. Freezing empties each atlas's ticker
 * list in place and keeps the removed tickers in PAUSED_TICKERS, keyed by atlas identity.
 * restoreAnimations writes those tickers back and empties the map. Culling has nothing to undo,
 * because removed particles are simply gone. Every reflection failure goes through warnReflection,
 * which shares one flag across the whole class.
 */
package dev.belvino.client;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.HugeExplosionParticle;
import net.minecraft.client.particle.HugeExplosionSeedParticle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite.Ticker;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.slf4j.Logger;

/**
 * Pauses texture animation and strips huge explosion particles through private fields looked up by
 * their SRG names, the names they carry in a normal game. A field that cannot be found is null, and
 * only the feature using it is skipped.
 */
final class ClientPerformanceEffects
{
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Field TEXTURES_BY_PATH = findField(TextureManager.class, "f_118468_"); // byPath
    private static final Field ATLAS_ANIMATED_TEXTURES = findField(TextureAtlas.class, "f_118262_"); // animatedTextures
    private static final Field PARTICLES_BY_RENDER_TYPE = findField(ParticleEngine.class, "f_107289_"); // particles
    private static final Field PARTICLES_TO_ADD = findField(ParticleEngine.class, "f_107294_"); // particlesToAdd
    /**
     * Identity keys give each atlas object its own saved tickers, whatever TextureAtlas does for
     * equals.
     */
    private static final Map<TextureAtlas, List<Ticker>> PAUSED_TICKERS = new IdentityHashMap<>();
    /**
     * Has no initializer, so a true set by findField during static setup is not reset afterwards.
     * Once it is true, later warnings are dropped.
     */
    private static boolean reflectionWarningLogged;

    private ClientPerformanceEffects() {}

    static void tick(final boolean freezeAnimations)
    {
        if(freezeAnimations)
        {
            freezeAnimatedTextures();
            cullLargeExplosionParticles();
        }
        else
        {
            restoreAnimations();
        }
    }

    static void restoreAnimations()
    {
        // Without the field nothing can be written back, so the saved tickers are discarded rather
        // than held forever.
        if(ATLAS_ANIMATED_TEXTURES == null)
        {
            PAUSED_TICKERS.clear();
            return;
        }

        for(final Map.Entry<TextureAtlas, List<Ticker>> entry : PAUSED_TICKERS.entrySet())
        {
            try
            {
                // Each atlas gets a fresh list instead of the map's list. An atlas whose write
                // fails is still dropped from the map by the clear below.
                ATLAS_ANIMATED_TEXTURES.set(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            catch(IllegalAccessException | RuntimeException error)
            {
                warnReflection("Could not restore animated textures.", error);
            }
        }
        PAUSED_TICKERS.clear();
    }

    private static void freezeAnimatedTextures()
    {
        if(TEXTURES_BY_PATH == null || ATLAS_ANIMATED_TEXTURES == null) return;

        final Minecraft minecraft = Minecraft.m_91087_();
        try
        {
            final Object value = TEXTURES_BY_PATH.get(minecraft.m_91097_());
            if(!(value instanceof Map<?, ?> textures)) return;

            for(final Object texture : textures.values())
            {
                if(!(texture instanceof TextureAtlas atlas)) continue;

                final Object tickerValue = ATLAS_ANIMATED_TEXTURES.get(atlas);
                // An atlas whose list is already empty, including one frozen on an earlier pass,
                // is skipped. This means its saved tickers are never replaced by an empty list.
                if(!(tickerValue instanceof List<?> tickers) || tickers.isEmpty()) continue;

                final List<Ticker> original = new ArrayList<>();
                for(final Object ticker : tickers)
                    if(ticker instanceof Ticker spriteTicker)
                        original.add(spriteTicker);

                if(original.isEmpty()) continue;

                // Keep the tickers so they can be put back, then empty the atlas list to stop animation.
                PAUSED_TICKERS.put(atlas, original);
                tickers.clear();
            }
        }
        catch(IllegalAccessException | RuntimeException error)
        {
            // A failure part way through leaves earlier atlases frozen and recorded, and later
            // ones untouched.
            warnReflection("Could not freeze animated textures.", error);
        }
    }

    private static void cullLargeExplosionParticles()
    {
        if(PARTICLES_BY_RENDER_TYPE == null || PARTICLES_TO_ADD == null) return;

        try
        {
            final ParticleEngine engine = Minecraft.m_91087_().f_91061_;
            final Object value = PARTICLES_BY_RENDER_TYPE.get(engine);
            // Each render-type layer is filtered in place, and values that are not collections are
            // passed over.
            if(value instanceof Map<?, ?> particleLayers)
            {
                for(final Object layer : particleLayers.values())
                    if(layer instanceof Collection<?> particles)
                        particles.removeIf(ClientPerformanceEffects::isLargeExplosionParticle);
            }

            // Particles still waiting in the pending queue are filtered too, so queued huge
            // explosions are dropped before they reach a layer.
            final Object pendingValue = PARTICLES_TO_ADD.get(engine);
            if(pendingValue instanceof Queue<?> pending)
                pending.removeIf(ClientPerformanceEffects::isLargeExplosionParticle);
        }
        catch(IllegalAccessException | RuntimeException error)
        {
            warnReflection("Could not cull large explosion particles.", error);
        }
    }

    /**
     * Takes Object so it fits removeIf on the wildcard collections read back by reflection.
     */
    private static boolean isLargeExplosionParticle(final Object particle)
    {
        return particle instanceof HugeExplosionParticle || particle instanceof HugeExplosionSeedParticle;
    }

    private static Field findField(final Class<?> owner, final String name)
    {
        try
        {
            return ObfuscationReflectionHelper.findField(owner, name);
        }
        catch(RuntimeException error)
        {
            warnReflection("Could not find performance field " + owner.getSimpleName() + "." + name + ".", error);
            return null;
        }
    }

    private static void warnReflection(final String message, final Throwable error)
    {
        // Only the first problem is logged, with its stack trace. Failures that repeat on later
        // calls stay quiet.
        if(!reflectionWarningLogged)
        {
            reflectionWarningLogged = true;
            LOGGER.warn(message, error);
        }
    }
}
