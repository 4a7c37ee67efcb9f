/*
 * Registers the mod under its id, which the key binding name and category also reuse.
 */
package dev.belvino;

import net.minecraftforge.fml.common.Mod;

@Mod(BelviNoMod.MOD_ID)
public final class BelviNoMod
{
    public static final String MOD_ID = "belvino";
}
