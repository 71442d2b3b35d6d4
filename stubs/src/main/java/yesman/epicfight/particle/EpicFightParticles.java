// Stand-in for Epic Fight's registered particles.
package yesman.epicfight.particle;

import java.util.function.Supplier;

public final class EpicFightParticles {

    private static final HitParticleType BLUNT = new HitParticleType("hit_blunt");

    public static final Supplier<HitParticleType> HIT_BLUNT = () -> BLUNT;
}
