// Stand-in for the host (Minecraft): only what the mod calls.
package com.mojang.blaze3d.platform;

public final class InputConstants
{
    private InputConstants() {}

    public enum Type
    {
        KEYSYM
    }
}
