// Stand-in for the host (Minecraft): particles wait in a queue until the next tick moves them into a render layer.
package net.minecraft.client.particle;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class ParticleEngine
{
    private final Map<String, Queue<Particle>> particles = new HashMap<>();
    private final Queue<Particle> particlesToAdd = new ArrayDeque<>();

    public void add(final Particle particle)
    {
        particlesToAdd.add(particle);
    }

    public void tick()
    {
        for(Particle particle; (particle = particlesToAdd.poll()) != null;)
            particles.computeIfAbsent("PARTICLE_SHEET_OPAQUE", layer -> new ArrayDeque<>()).add(particle);
    }

    @Override
    public String toString()
    {
        final long live = particles.values().stream().mapToInt(Queue::size).sum();
        final long huge = particles.values().stream().flatMap(Queue::stream)
            .filter(particle -> particle instanceof HugeExplosionParticle || particle instanceof HugeExplosionSeedParticle).count();
        return "particles " + live + " live, " + huge + " huge explosions, " + particlesToAdd.size() + " pending";
    }
}
