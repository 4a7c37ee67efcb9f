/*
 * Switches the client options between the user's own settings and a fixed low-cost set. A
 * properties file in the config directory serves as both the saved copy and the on/off state.
 * enable records the current options, or migrates an existing record, before overwriting them.
 * disable reads the record back and then deletes the file. reapplyOnStartup puts the low set back
 * when the file is still present. Each of these paths ends by calling m_92169_ on the options once
 * they have changed.
 */
package dev.belvino.client;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.Consumer;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.GraphicsStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.ParticleStatus;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

final class PerformanceProfile
{
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Path BACKUP_FILE = FMLPaths.CONFIGDIR.get().resolve("belvino-original.properties");

    private PerformanceProfile() {}

    static boolean isEnabled()
    {
        // File presence alone is the state, so removing the file by hand turns the mode off
        // without restoring anything.
        return Files.exists(BACKUP_FILE);
    }

    static void enable() throws IOException
    {
        Files.createDirectories(BACKUP_FILE.getParent());
        // When a record already exists, the current options, which may already be lowered, are not
        // saved over it. This keeps the first saved settings through a repeated enable.
        if(Files.exists(BACKUP_FILE)) migrateOlderBackup(); else saveOriginalSettings();
        applyLowGraphicsProfile();
        Minecraft.m_91087_().f_91066_.m_92169_();

        LOGGER.info("FPS Mode enabled: aggressive client-side visual profile applied without changing chunk distances.");
    }

    static boolean disable() throws IOException
    {
        // With no record there is nothing to restore, but animations are still thawed in case they
        // are paused. Returning false tells the caller nothing changed.
        if(!Files.exists(BACKUP_FILE))
        {
            ClientPerformanceEffects.restoreAnimations();
            return false;
        }

        restoreOriginalSettings();
        ClientPerformanceEffects.restoreAnimations();
        Minecraft.m_91087_().f_91066_.m_92169_();
        // The file is deleted last: if restoring throws, the file stays and the mode still reads
        // as enabled.
        Files.deleteIfExists(BACKUP_FILE);

        LOGGER.info("FPS Mode disabled: saved client settings and animated textures restored.");
        return true;
    }

    static void reapplyOnStartup()
    {
        if(!isEnabled()) return;

        try
        {
            // Migrating first puts back any legacy chunk values before the low set is applied.
            // Errors are logged here rather than thrown out of the enqueued setup work.
            migrateOlderBackup();
            applyLowGraphicsProfile();
            Minecraft.m_91087_().f_91066_.m_92169_();
            LOGGER.info("FPS Mode restored from its saved state.");
        }
        catch(IOException | RuntimeException error)
        {
            LOGGER.error("Could not reapply FPS Mode settings.", error);
        }
    }

    private static void saveOriginalSettings() throws IOException
    {
        final Options options = Minecraft.m_91087_().f_91066_;
        final Properties p = new Properties();
        // Enums are stored by name() to match valueOf in restoreOriginalSettings, and the rest by
        // toString() to match the parse calls there.
        p.setProperty("entityDistanceScaling", options.m_232018_().m_231551_().toString());
        p.setProperty("graphicsMode", options.m_232060_().m_231551_().name());
        p.setProperty("cloudStatus", options.m_232050_().m_231551_().name());
        p.setProperty("particles", options.m_231929_().m_231551_().name());
        p.setProperty("ambientOcclusion", options.m_232070_().m_231551_().toString());
        p.setProperty("mipmapLevels", options.m_232119_().m_231551_().toString());
        p.setProperty("biomeBlendRadius", options.m_232121_().m_231551_().toString());
        p.setProperty("entityShadows", options.m_231818_().m_231551_().toString());
        p.setProperty("enableVsync", options.m_231817_().m_231551_().toString());
        p.setProperty("framerateLimit", options.m_232035_().m_231551_().toString());
        writeBackup(p, "FPS Mode backup. Press F8 again to restore these client settings.");
    }

    private static void migrateOlderBackup() throws IOException
    {
        final Properties p = new Properties();
        try(InputStream in = Files.newInputStream(BACKUP_FILE))
        {
            p.load(in);
        }

        // Older backups stored chunk distances; put them back and drop them from the backup.
        boolean changed = false;
        final Options options = Minecraft.m_91087_().f_91066_;
        // The |= operator evaluates both calls, so the second legacy key is handled even after the
        // first one reports a change.
        changed |= restoreLegacyChunkSetting(p, "renderDistance", options.m_231984_()::m_231514_);
        changed |= restoreLegacyChunkSetting(p, "simulationDistance", options.m_232001_()::m_231514_);

        // A missing key is filled from the current value, so a later restore has something to
        // apply.
        if(!p.containsKey("enableVsync"))
        {
            p.setProperty("enableVsync", options.m_231817_().m_231551_().toString());
            changed = true;
        }

        if(!p.containsKey("framerateLimit"))
        {
            p.setProperty("framerateLimit", options.m_232035_().m_231551_().toString());
            changed = true;
        }

        if(changed)
            writeBackup(p, "FPS Mode backup migrated. Chunk settings are no longer managed.");
    }

    private static boolean restoreLegacyChunkSetting(final Properties p,
                                                     final String key,
                                                     final Consumer<Integer> setter)
    {
        // Returns true whenever the key is present, even if its value is blank or unparseable, so
        // the key is always removed. For example, renderDistance=abc logs a warning, is dropped,
        // and causes the backup to be rewritten.
        if(!p.containsKey(key)) return false;

        final String value = p.getProperty(key);
        try
        {
            if(value != null && !value.isBlank())
                setter.accept(Integer.parseInt(value));
        }
        catch(NumberFormatException error)
        {
            LOGGER.warn("Ignoring invalid legacy chunk setting '{}' in FPS Mode backup.", key, error);
        }

        p.remove(key);
        return true;
    }

    private static void writeBackup(final Properties p, final String comment) throws IOException
    {
        // Opened with default options, so the file is created or truncated and then fully replaced
        // by the stored properties.
        try(OutputStream out = Files.newOutputStream(BACKUP_FILE))
        {
            p.store(out, comment);
        }
    }

    private static void applyLowGraphicsProfile()
    {
        final Options options = Minecraft.m_91087_().f_91066_;
        options.m_232018_().m_231514_(0.1D);
        options.m_232060_().m_231514_(GraphicsStatus.FAST);
        options.m_232050_().m_231514_(CloudStatus.OFF);
        options.m_231929_().m_231514_(ParticleStatus.MINIMAL);
        options.m_232070_().m_231514_(false);
        options.m_232119_().m_231514_(0);
        options.m_232121_().m_231514_(0);
        options.m_231818_().m_231514_(false);
        options.m_231817_().m_231514_(false);
        options.m_232035_().m_231514_(260);
    }

    private static void restoreOriginalSettings() throws IOException
    {
        final Properties p = new Properties();
        try(InputStream in = Files.newInputStream(BACKUP_FILE))
        {
            p.load(in);
        }

        final Options options = Minecraft.m_91087_().f_91066_;
        // Settings are applied one at a time. A missing key or a parse failure part way through
        // leaves earlier options restored and later ones unchanged. Failures from valueOf and
        // parseInt escape as runtime exceptions, not as IOException.
        options.m_232018_().m_231514_(Double.parseDouble(required(p, "entityDistanceScaling")));
        options.m_232060_().m_231514_(GraphicsStatus.valueOf(required(p, "graphicsMode")));
        options.m_232050_().m_231514_(CloudStatus.valueOf(required(p, "cloudStatus")));
        options.m_231929_().m_231514_(ParticleStatus.valueOf(required(p, "particles")));
        // parseBoolean turns any text other than true, in any letter case, into false rather than
        // failing.
        options.m_232070_().m_231514_(Boolean.parseBoolean(required(p, "ambientOcclusion")));
        options.m_232119_().m_231514_(Integer.parseInt(required(p, "mipmapLevels")));
        options.m_232121_().m_231514_(Integer.parseInt(required(p, "biomeBlendRadius")));
        options.m_231818_().m_231514_(Boolean.parseBoolean(required(p, "entityShadows")));
        // These two keys are optional, so a record that lacks them still restores without error.
        if(p.containsKey("enableVsync"))
            options.m_231817_().m_231514_(Boolean.parseBoolean(required(p, "enableVsync")));
        if(p.containsKey("framerateLimit"))
            options.m_232035_().m_231514_(Integer.parseInt(required(p, "framerateLimit")));
    }

    private static String required(final Properties properties, final String key)
        throws IOException
    {
        final String value = properties.getProperty(key);
        // Blank counts as missing, so mipmapLevels= fails the same way as an absent key.
        if(value == null || value.isBlank())
            throw new IOException("Missing setting in FPS Mode backup: " + key);

        return value;
    }
}
