// Stand-in for the host (Minecraft): an atlas with two animated sprites.
package net.minecraft.client.renderer.texture;

import java.util.ArrayList;
import java.util.List;

public class TextureAtlas
{
    private List<TextureAtlasSprite.Ticker> animatedTextures = new ArrayList<>(List.of(new TextureAtlasSprite.Ticker(), new TextureAtlasSprite.Ticker()));

    void tick()
    {
        for(final TextureAtlasSprite.Ticker ticker : animatedTextures)
            ticker.tickAndUpload();
    }

    @Override
    public String toString()
    {
        return "animated textures " + animatedTextures.size() + ", frames " + animatedTextures.stream().mapToInt(ticker -> ticker.frame).sum();
    }
}
