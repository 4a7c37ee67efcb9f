// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.client;

public enum CloudStatus
{
    OFF, FAST, FANCY
}
