/*
 * After EpicFight prepares a player's HumanoidMesh, marks mesh parts hidden according to
 * Palladium's body-part state for that player. The TAIL hook asks BodyPart.getModifiedBodyParts
 * once, then passes each of the twelve mesh parts with its matching BodyPart to hide, which only
 * ever hides a part.
 */
package com.zaldevia.compat.client.mixin;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.threetag.palladium.entity.BodyPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PPlayerRenderer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

/**
 * Hides Palladium-managed body parts on EpicFight models.
 *
 * <p>After the mesh parts are prepared, this reads the list of hidden
 * {@link BodyPart}s and calls
 * {@link yesman.epicfight.api.client.model.SkinnedMesh.SkinnedMeshPart#setHidden}
 * for each matching part.</p>
 *
 * <p>Target: {@link PPlayerRenderer#prepareModel}.</p>
 */
@Mixin(value = PPlayerRenderer.class, remap = false)
public class ZaldeviaPlayerBodyPartMixin {

    /**
     * TAIL runs after prepareModel's own work, so these setHidden calls come after anything that
     * method set.
     */
    @Inject(method = "prepareModel", at = @At("TAIL"))
    private void zaldevia$hidePalladiumBodyParts(
            HumanoidMesh mesh,
            AbstractClientPlayer entity,
            AbstractClientPlayerPatch<AbstractClientPlayer> entitypatch,
            PlayerRenderer renderer,
            CallbackInfo ci) {

        // Fetched once per prepareModel call and reused for all twelve checks.
        BodyPart.ModifiedBodyPartResult hidden = BodyPart.getModifiedBodyParts(entity, false);

        // Base parts pair with base body parts, while hat, jacket, sleeves and pants pair with the
        // OVERLAY variants. An overlay can therefore be hidden while the part under it stays.
        hide(mesh.head,          hidden, BodyPart.HEAD);
        hide(mesh.hat,           hidden, BodyPart.HEAD_OVERLAY);
        hide(mesh.torso,         hidden, BodyPart.CHEST);
        hide(mesh.jacket,        hidden, BodyPart.CHEST_OVERLAY);
        hide(mesh.rightArm,      hidden, BodyPart.RIGHT_ARM);
        hide(mesh.rightSleeve,   hidden, BodyPart.RIGHT_ARM_OVERLAY);
        hide(mesh.leftArm,       hidden, BodyPart.LEFT_ARM);
        hide(mesh.leftSleeve,    hidden, BodyPart.LEFT_ARM_OVERLAY);
        hide(mesh.rightLeg,      hidden, BodyPart.RIGHT_LEG);
        hide(mesh.rightPants,    hidden, BodyPart.RIGHT_LEG_OVERLAY);
        hide(mesh.leftLeg,       hidden, BodyPart.LEFT_LEG);
        hide(mesh.leftPants,     hidden, BodyPart.LEFT_LEG_OVERLAY);
    }

    /**
     * Sets hidden only to true and never back to false. A null mesh part is skipped, and a part
     * whose body part is neither hidden nor removed keeps the state it had.
     */
    private static void hide(
            yesman.epicfight.api.client.model.SkinnedMesh.SkinnedMeshPart part,
            BodyPart.ModifiedBodyPartResult hidden,
            BodyPart bodyPart) {
        if (part != null && hidden.isHiddenOrRemoved(bodyPart)) {
            part.setHidden(true);
        }
    }
}
