// Stand-in for the host (Minecraft): the running client, with only what the mod calls.
package net.minecraft.client;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft
{
    private static Minecraft instance;
    public final Options f_91066_;
    public final ParticleEngine f_91061_ = new ParticleEngine();
    private final TextureManager textureManager = new TextureManager();

    /**
     * Takes only a game directory; the real client takes its full start configuration.
     */
    public Minecraft(final Path gameDir) throws IOException
    {
        f_91066_ = new Options(gameDir);
        instance = this;
    }

    public static Minecraft m_91087_()
    {
        return instance;
    }

    public TextureManager m_91097_()
    {
        return textureManager;
    }
}
