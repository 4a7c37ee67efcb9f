// Stand-in for the host (Minecraft): an ordinary particle.
package net.minecraft.client.particle;

public class Particle
{
}
