// Stand-in for the host (Forge): collects the mappings a mod registers.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent
{
    private final List<KeyMapping> mappings;

    public RegisterKeyMappingsEvent(final List<KeyMapping> mappings)
    {
        this.mappings = mappings;
    }

    public void register(final KeyMapping mapping)
    {
        mappings.add(mapping);
    }
}
