/*
 * Checks the FPS mode from the user's side. Each test rewrites the game directory with a chosen
 * options.txt and backup and starts a client on it. It then sends commands; each one runs one
 * client tick and returns a status line. That line joins the options in their declared order, the
 * block atlas's animated textures and the particle counts. So tests check options at the line's
 * start, and textures and particles at its end, beside the files on disk. "f8" presses the toggle
 * key, "explode" spawns particles during the tick, and an empty command only ticks.
 */
package dev.belvino.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Drives the mod through the stand-in client as a user does: typed commands, one tick each. All
 * tests share one game directory, since PerformanceProfile resolves its backup path only once.
 */
class FpsModeTest
{
    private static final Path GAME_DIR = Path.of("target", "test-game");
    private static final Path OPTIONS = GAME_DIR.resolve("options.txt");
    private static final Path BACKUP = GAME_DIR.resolve("config/belvino-original.properties");
    /**
     * The ten values the mode sets, in the order the options print, so a status line in FPS mode
     * starts with exactly this text.
     */
    private static final String LOW_PROFILE = "entityDistanceScaling:0.1 graphicsMode:FAST cloudStatus:OFF particles:MINIMAL"
        + " ambientOcclusion:false mipmapLevels:0 biomeBlendRadius:0 entityShadows:false enableVsync:false framerateLimit:260";

    /** Starts the client on a game directory holding only the given options.txt and backup, where not null. */
    private static Main start(final String options, final String backup) throws Exception
    {
        // Creating the config folder lets a backup be written. Deleting both files keeps one
        // test's leftovers out of the next, since all tests share this folder.
        Files.createDirectories(BACKUP.getParent());
        Files.deleteIfExists(OPTIONS);
        Files.deleteIfExists(BACKUP);
        if(options != null) Files.writeString(OPTIONS, options);
        if(backup != null) Files.writeString(BACKUP, backup);
        return new Main(GAME_DIR);
    }

    /**
     * Reads the backup afresh on each call, as a properties file of key=value lines, so each check
     * sees its state at that moment.
     */
    private static Properties backup() throws IOException
    {
        final Properties p = new Properties();
        try(Reader in = Files.newBufferedReader(BACKUP))
        {
            p.load(in);
        }
        return p;
    }

    @Test
    void controlsListTheF8MappingNamedFromTheLangFile() throws Exception
    {
        // Key 297 prints as F8 because 297 - 289 = 8; the category and name come through the mod's
        // en_us.json.
        assertEquals("Controls:\n  BelviNo / Toggle FPS Mode: F8", start(null, null).controls());
    }

    @Test
    void f8BacksUpTheUsersSettingsAppliesTheProfileAndRestoresThem() throws Exception
    {
        final Main client = start("graphicsMode:FABULOUS\nframerateLimit:144\n", null);

        // options.txt sets only graphicsMode and framerateLimit, so the backed-up mipmapLevels 4
        // is the client's default, not a line from the file.
        assertTrue(client.command("f8").startsWith(LOW_PROFILE));
        assertEquals("FABULOUS", backup().getProperty("graphicsMode"));
        assertEquals("144", backup().getProperty("framerateLimit"));
        assertEquals("4", backup().getProperty("mipmapLevels"));
        assertTrue(Files.readString(OPTIONS).contains("graphicsMode:FAST"));

        // The second F8 puts back every value from the backup, defaults included, and saves them
        // to options.txt.
        assertTrue(client.command("f8").startsWith("entityDistanceScaling:1.0 graphicsMode:FABULOUS cloudStatus:FANCY particles:ALL"
            + " ambientOcclusion:true mipmapLevels:4 biomeBlendRadius:2 entityShadows:true enableVsync:true framerateLimit:144"));
        assertTrue(Files.readString(OPTIONS).contains("graphicsMode:FABULOUS"));
        // A full restore deletes the backup.
        assertFalse(Files.exists(BACKUP));
    }

    @Test
    void aBackupMissingAKeyKeepsTheModeOnAndTheBackupInPlace() throws Exception
    {
        final Main client = start(null, null);
        client.command("f8");
        // Dropping the graphicsMode line leaves a backup that lacks one of the options the mode
        // changes.
        final String damaged = Files.readString(BACKUP).replaceAll("graphicsMode=\\w+\n", "");
        Files.writeString(BACKUP, damaged);

        // F8 then keeps the low profile and the paused textures rather than restore a partial set,
        // and it leaves the damaged backup as it was.
        final String status = client.command("f8");
        assertTrue(status.contains("graphicsMode:FAST") && status.contains("animated textures 0"));
        assertEquals(damaged, Files.readString(BACKUP));
        // A later plain tick shows the mode is still on.
        assertTrue(client.command("").contains("animated textures 0"));
    }

    @Test
    void whileOnAnimationsPauseAndHugeExplosionsAreCulledThenAnimationsResume() throws Exception
    {
        final Main client = start(null, null);
        client.command("explode");
        // Without the mode, two ticks advance both sprites twice, 2 x 2 = 4 frames. The tick after
        // "explode" moves its four queued particles live, three of them huge explosion kinds.
        assertTrue(client.command("").endsWith("[animated textures 2, frames 4] | particles 4 live, 3 huge explosions, 0 pending"));

        // Turning the mode on hides the animated textures and leaves only the one ordinary
        // particle live.
        assertTrue(client.command("f8").endsWith("[animated textures 0, frames 0] | particles 1 live, 0 huge explosions, 0 pending"));
        // Of the four particles queued mid-tick, the three huge explosion ones are gone by the
        // tick's end, so one stays pending.
        assertTrue(client.command("explode").endsWith("particles 1 live, 0 huge explosions, 1 pending"));

        // The tick that turned the mode on advanced both sprites before its end took them away, 4
        // + 2 = 6, and none advanced while they were away. The pending particle now counts as
        // live.
        assertTrue(client.command("f8").endsWith("[animated textures 2, frames 6] | particles 2 live, 0 huge explosions, 0 pending"));
        // Animation runs again: 6 + 2 = 8.
        assertTrue(client.command("").contains("[animated textures 2, frames 8]"));
    }

    @Test
    void anOlderBackupIsMigratedAndTheProfileReappliedAtStart() throws Exception
    {
        // This backup holds renderDistance and simulationDistance, with simulationDistance set to
        // far. It has no enableVsync or framerateLimit.
        final Main client = start("enableVsync:false\nframerateLimit:75\n", "entityDistanceScaling=1.0\ngraphicsMode=FANCY\n"
            + "cloudStatus=FANCY\nparticles=ALL\nambientOcclusion=true\nmipmapLevels=4\nbiomeBlendRadius=2\nentityShadows=true\n"
            + "renderDistance=8\nsimulationDistance=far\n");

        // The profile is already back on at start. renderDistance takes the backup's 8, while
        // simulationDistance stays at its default 12.
        assertTrue(client.command("").startsWith(LOW_PROFILE + " renderDistance:8 simulationDistance:12 "));
        final Properties migrated = backup();
        // Migration takes those two keys out of the backup and adds enableVsync and framerateLimit
        // from the current options.txt.
        assertFalse(migrated.containsKey("renderDistance") || migrated.containsKey("simulationDistance"));
        assertEquals("false", migrated.getProperty("enableVsync"));
        assertEquals("75", migrated.getProperty("framerateLimit"));

        // F8 restores the migrated values, keeps renderDistance at 8 and then deletes the backup.
        assertTrue(client.command("f8").contains("graphicsMode:FANCY cloudStatus:FANCY particles:ALL ambientOcclusion:true"
            + " mipmapLevels:4 biomeBlendRadius:2 entityShadows:true enableVsync:false framerateLimit:75 renderDistance:8"));
        assertFalse(Files.exists(BACKUP));
    }
}
