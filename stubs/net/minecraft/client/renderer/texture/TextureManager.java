// Stand-in for the host (Minecraft): holds the block atlas, the only texture the mod looks at.
package net.minecraft.client.renderer.texture;

import java.util.Map;

public class TextureManager
{
    private final Map<String, TextureAtlas> byPath = Map.of("textures/atlas/blocks.png", new TextureAtlas());

    public void tick()
    {
        byPath.values().forEach(TextureAtlas::tick);
    }

    @Override
    public String toString()
    {
        return byPath.values().toString();
    }
}
