// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite
{
    /** Advances its sprite one frame each time the atlas ticks. */
    public static class Ticker
    {
        int frame;

        void tickAndUpload()
        {
            frame++;
        }
    }
}
