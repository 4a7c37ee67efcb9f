package dev.belvino.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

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

    /** Starts the client on a game directory holding only the given options.txt and backup, where not null. */
    private static Main start(final String options, final String backup) throws Exception
    {
        Files.createDirectories(BACKUP.getParent());
        Files.deleteIfExists(OPTIONS);
        Files.deleteIfExists(BACKUP);
        if(options != null) Files.writeString(OPTIONS, options);
        if(backup != null) Files.writeString(BACKUP, backup);
        return new Main(GAME_DIR);
    }

    @Test
    void controlsListTheF8MappingNamedFromTheLangFile() throws Exception
    {
        assertEquals("Controls:\n  BelviNo / Toggle FPS Mode: F8", start(null, null).controls());
    }
}
