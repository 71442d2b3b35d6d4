// Stand-in for Epic Fight's HitParticleType.
package yesman.epicfight.particle;

public record HitParticleType(String name) {
}
