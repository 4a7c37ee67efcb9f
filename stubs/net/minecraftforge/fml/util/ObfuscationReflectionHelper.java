// Stand-in for the host (Forge): only what the mod calls.
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

public final class ObfuscationReflectionHelper
{
    private ObfuscationReflectionHelper() {}

    /** The declared field of that SRG name, as in a normal game, made accessible; a RuntimeException when there is none. */
    public static Field findField(final Class<?> owner, final String name)
    {
        try
        {
            final Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        }
        catch(NoSuchFieldException error)
        {
            throw new IllegalArgumentException(error);
        }
    }
}
