// Stand-in for the host (Minecraft): an atlas with two animated sprites.
package net.minecraft.client.renderer.texture;

import java.util.ArrayList;
import java.util.List;

public class TextureAtlas
{
    /**
     * Always two tickers; real atlases take theirs from loaded animated sprites.
     */
    private List<TextureAtlasSprite.Ticker> f_118262_ = new ArrayList<>(List.of(new TextureAtlasSprite.Ticker(), new TextureAtlasSprite.Ticker()));

    void tick()
    {
        for(final TextureAtlasSprite.Ticker ticker : f_118262_)
            ticker.tickAndUpload();
    }

    @Override
    public String toString()
    {
        return "animated textures " + f_118262_.size() + ", frames " + f_118262_.stream().mapToInt(ticker -> ticker.frame).sum();
    }
}
