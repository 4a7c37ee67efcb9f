// Stand-in for the host (Forge): the stand-in client has one thread, so queued work runs at once on it.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent
{
    public void enqueueWork(final Runnable work)
    {
        work.run();
    }
}
