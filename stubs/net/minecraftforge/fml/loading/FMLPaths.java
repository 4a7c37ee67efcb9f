// Stand-in for the host (Forge): only what the mod calls.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths
{
    CONFIGDIR;

    private static Path gameDir = Path.of(".");

    /** Set by the start before any mod class asks for a path. */
    public static void loadAbsolutePaths(final Path dir)
    {
        gameDir = dir.toAbsolutePath();
    }

    public Path get()
    {
        return gameDir.resolve("config");
    }
}
