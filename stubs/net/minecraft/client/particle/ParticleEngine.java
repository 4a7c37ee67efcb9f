// Stand-in for the host (Minecraft): particles wait in a queue until the next tick moves them into a render layer.
package net.minecraft.client.particle;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class ParticleEngine
{
    private final Map<String, Queue<Particle>> f_107289_ = new HashMap<>();
    private final Queue<Particle> f_107294_ = new ArrayDeque<>();

    public void add(final Particle particle)
    {
        f_107294_.add(particle);
    }

    /**
     * Only moves queued particles into one layer; the real engine also ticks live particles and
     * drops dead ones.
     */
    public void tick()
    {
        for(Particle particle; (particle = f_107294_.poll()) != null;)
            f_107289_.computeIfAbsent("PARTICLE_SHEET_OPAQUE", layer -> new ArrayDeque<>()).add(particle);
    }

    @Override
    public String toString()
    {
        final long live = f_107289_.values().stream().mapToInt(Queue::size).sum();
        final long huge = f_107289_.values().stream().flatMap(Queue::stream)
            .filter(particle -> particle instanceof HugeExplosionParticle || particle instanceof HugeExplosionSeedParticle).count();
        return "particles " + live + " live, " + huge + " huge explosions, " + f_107294_.size() + " pending";
    }
}
