// Stand-in for the host (Minecraft): holds the block atlas, the only texture the mod looks at.
package net.minecraft.client.renderer.texture;

import java.util.Map;

public class TextureManager
{
    private final Map<String, TextureAtlas> f_118468_ = Map.of("textures/atlas/blocks.png", new TextureAtlas());

    public void tick()
    {
        f_118468_.values().forEach(TextureAtlas::tick);
    }

    @Override
    public String toString()
    {
        return f_118468_.values().toString();
    }
}
