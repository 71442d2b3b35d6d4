/*
 * Routes Gorilla Arms through two LivingEntityPatch hooks that share the same appliesTo gate: the
 * held-item capability is replaced before it is computed, and the computed impact is scaled
 * afterwards.
 */
package com.zaldevia.compat.mixin;

import com.zaldevia.compat.combat.GorillaArmsCombat;

import net.minecraft.world.InteractionHand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

@Mixin(value = LivingEntityPatch.class, remap = false)
public class ZaldeviaGorillaArmsCombatMixin {

    /**
     * Injecting at HEAD with cancellation skips the normal capability lookup for a qualifying
     * empty main hand, so the cached greatsword-category fist capability drives the animations,
     * collider and sounds.
     */
    @Inject(method = "getHoldingItemCapability", at = @At("HEAD"), cancellable = true)
    private void zaldevia$useGorillaArms(InteractionHand hand, CallbackInfoReturnable<CapabilityItem> cir) {
        LivingEntityPatch<?> self = (LivingEntityPatch<?>) (Object) this;
        if (GorillaArmsCombat.appliesTo(self, hand)) {
            cir.setReturnValue(GorillaArmsCombat.heavyCapability());
        }
    }

    @Inject(method = "getImpact", at = @At("RETURN"), cancellable = true)
    private void zaldevia$heavyImpact(InteractionHand hand, CallbackInfoReturnable<Float> cir) {
        LivingEntityPatch<?> self = (LivingEntityPatch<?>) (Object) this;
        if (GorillaArmsCombat.appliesTo(self, hand)) {
            // For example, a base impact of 0.8 becomes 2.0 with the 2.5 multiplier.
            cir.setReturnValue(cir.getReturnValueF() * GorillaArmsCombat.IMPACT_MULTIPLIER);
        }
    }
}
