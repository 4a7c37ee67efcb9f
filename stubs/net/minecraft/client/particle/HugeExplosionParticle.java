// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.client.particle;

public class HugeExplosionParticle extends Particle
{
}
