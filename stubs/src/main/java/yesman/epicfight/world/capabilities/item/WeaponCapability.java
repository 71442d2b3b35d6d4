// Stand-in for Epic Fight's WeaponCapability and its builder, which keeps what the capability is asked for.
package yesman.epicfight.world.capabilities.item;

import java.util.EnumMap;
import java.util.List;
import java.util.function.Function;

import net.minecraft.sounds.SoundEvent;

import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class WeaponCapability extends CapabilityItem {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final WeaponCapability capability = new WeaponCapability();

        public Builder category(WeaponCategories category) {
            capability.category = category;
            return this;
        }

        public Builder styleProvider(Function<LivingEntityPatch<?>, Styles> styleProvider) {
            capability.styleProvider = styleProvider;
            return this;
        }

        /**
         * These six setters drop their argument in this stub, where Epic Fight's builder stores
         * such values on the capability.
         */
        public Builder collider(Collider collider) { return this; }
        public Builder reach(float reach) { return this; }
        public Builder canBePlacedOffhand(boolean canBePlacedOffhand) { return this; }
        public Builder swingSound(SoundEvent swingSound) { return this; }
        public Builder hitSound(SoundEvent hitSound) { return this; }
        public Builder hitParticle(HitParticleType hitParticle) { return this; }

        public Builder livingMotionModifier(Styles style, LivingMotions motion, StaticAnimation animation) {
            capability.livingMotionModifiers.computeIfAbsent(style, key -> new EnumMap<>(LivingMotions.class)).put(motion, animation);
            return this;
        }

        public Builder newStyleCombo(Styles style, StaticAnimation... combo) {
            capability.combos.put(style, List.of(combo));
            return this;
        }

        public WeaponCapability build() {
            return capability;
        }
    }
}
