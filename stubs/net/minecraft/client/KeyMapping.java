// Stand-in for the host (Minecraft): only what the mod and the stand-in start call.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping
{
    public final String name;
    public final int key;
    public final String category;
    private int clickCount;

    public KeyMapping(final String name, final InputConstants.Type type, final int key, final String category)
    {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public void click()
    {
        clickCount++;
    }

    /** Consumes one pending click; true while any remain. */
    public boolean m_90859_()
    {
        if(clickCount == 0) return false;

        clickCount--;
        return true;
    }
}
