// Stand-in for the host (Forge): only what the mod calls.
package net.minecraftforge.event;

public class TickEvent
{
    public enum Phase
    {
        START, END
    }

    public static class ClientTickEvent extends TickEvent
    {
        public final Phase phase;

        public ClientTickEvent(final Phase phase)
        {
            this.phase = phase;
        }
    }
}
