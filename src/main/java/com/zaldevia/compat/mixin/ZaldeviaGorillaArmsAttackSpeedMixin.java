/*
 * Forces a fixed attack speed for Gorilla Arms swings by hooking the return of
 * PlayerPatch.getAttackSpeed, discarding the computed value only when GorillaArmsCombat.appliesTo
 * accepts this player and hand.
 */
package com.zaldevia.compat.mixin;

import com.zaldevia.compat.combat.GorillaArmsCombat;

import net.minecraft.world.InteractionHand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mixin(value = PlayerPatch.class, remap = false)
public class ZaldeviaGorillaArmsAttackSpeedMixin {

    @Inject(method = "getAttackSpeed", at = @At("RETURN"), cancellable = true)
    private void zaldevia$heavySwingSpeed(InteractionHand hand, CallbackInfoReturnable<Float> cir) {
        // The double cast reaches the target instance, since this mixin class does not extend
        // PlayerPatch.
        PlayerPatch<?> self = (PlayerPatch<?>) (Object) this;
        if (GorillaArmsCombat.appliesTo(self, hand)) {
            cir.setReturnValue(GorillaArmsCombat.ATTACK_SPEED);
        }
    }
}
