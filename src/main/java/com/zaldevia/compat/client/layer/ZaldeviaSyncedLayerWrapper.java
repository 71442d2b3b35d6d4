/*
 * Lets a vanilla player layer draw in the Epic Fight pose by temporarily rewriting the shared
 * PlayerModel's parts. renderLayer takes a State snapshot of twelve parts, has syncPart overwrite
 * each one's position, rotation and scale from its Epic Fight joint matrix, renders the vanilla
 * layer under a flipped and offset pose stack, then writes every snapshot back. The order matters:
 * snapshot before syncing and restore after rendering, otherwise later vanilla rendering of the
 * same model would inherit the Epic Fight pose and the inflated scale. VANILLA_Y_OFFSET and the
 * (-1, -1, 1) flip are used both in syncPart and around the render so the two conversions line up.
 */
package com.zaldevia.compat.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Renders a vanilla player render layer under Epic Fight by copying the Epic Fight joint
 * poses (Head, Chest, Arm_L, Arm_R, Thigh_L, Thigh_R) onto the matching PlayerModel parts
 * and their overlays, rendering the layer, and restoring the parts afterwards.
 * Only layers whose parent model is a PlayerModel are rendered.
 */
public class ZaldeviaSyncedLayerWrapper<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends EntityModel<E>>
        extends PatchedLayer<E, T, M, RenderLayer<E, M>> {

    /**
     * Used in both renderLayer and syncPart; changing it in one place only would shift the synced
     * parts against the render transform.
     */
    private static final float VANILLA_Y_OFFSET = 1.501f;

    /** Scale applied to synced parts so the overlay sits slightly outside the base model. */
    private static final float OVERLAY_INFLATE = 1.02f;

    @Override
    protected void renderLayer(T entitypatch, E entityliving, RenderLayer<E, M> vanillaLayer,
                               PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                               OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTicks) {

        // Layers whose parent model is not a PlayerModel draw nothing through this wrapper.
        if (!(vanillaLayer.m_117386_() instanceof PlayerModel<?> playerModel)) return;
        Armature armature = entitypatch.getArmature();

        // Capture vanilla's ModelPart transforms
        State headState = new State(playerModel.f_102808_);
        State hatState = new State(playerModel.f_102809_);
        State bodyState = new State(playerModel.f_102810_);
        State jacketState = new State(playerModel.f_103378_);
        State leftArmState = new State(playerModel.f_102812_);
        State leftSleeveState = new State(playerModel.f_103374_);
        State rightArmState = new State(playerModel.f_102811_);
        State rightSleeveState = new State(playerModel.f_103375_);
        State leftLegState = new State(playerModel.f_102814_);
        State leftPantsState = new State(playerModel.f_103376_);
        State rightLegState = new State(playerModel.f_102813_);
        State rightPantsState = new State(playerModel.f_103377_);

        // Sync each part (and its overlay) to its Epic Fight joint
        syncPart(playerModel.f_102808_, armature, poses, "Head");
        // Each overlay part is synced to the same joint as its base part, so both get identical
        // position, rotation and the inflate scale.
        syncPart(playerModel.f_102809_, armature, poses, "Head");
        syncPart(playerModel.f_102810_, armature, poses, "Chest");
        syncPart(playerModel.f_103378_, armature, poses, "Chest");
        syncPart(playerModel.f_102812_, armature, poses, "Arm_L");
        syncPart(playerModel.f_103374_, armature, poses, "Arm_L");
        syncPart(playerModel.f_102811_, armature, poses, "Arm_R");
        syncPart(playerModel.f_103375_, armature, poses, "Arm_R");
        syncPart(playerModel.f_102814_, armature, poses, "Thigh_L");
        syncPart(playerModel.f_103376_, armature, poses, "Thigh_L");
        syncPart(playerModel.f_102813_, armature, poses, "Thigh_R");
        syncPart(playerModel.f_103377_, armature, poses, "Thigh_R");

        // Render vanilla layer with EF→MC axis flip + Y offset
        poseStack.m_85836_();
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0, -VANILLA_Y_OFFSET, 0);

        // Runs after every part is synced and before any is restored, so the layer draws the Epic
        // Fight pose.
        vanillaLayer.m_6494_(poseStack, buffer, packedLight, entityliving,
                entityliving.f_267362_.m_267756_(),
                entityliving.f_267362_.m_267731_(),
                partialTicks, bob, yRot, xRot);

        poseStack.m_85849_();

        // Restore vanilla's ModelPart state
        headState.restore(playerModel.f_102808_);
        // Each restore writes back all nine captured fields, including the scale that syncPart
        // replaced with OVERLAY_INFLATE.
        hatState.restore(playerModel.f_102809_);
        bodyState.restore(playerModel.f_102810_);
        jacketState.restore(playerModel.f_103378_);
        leftArmState.restore(playerModel.f_102812_);
        leftSleeveState.restore(playerModel.f_103374_);
        rightArmState.restore(playerModel.f_102811_);
        rightSleeveState.restore(playerModel.f_103375_);
        leftLegState.restore(playerModel.f_102814_);
        leftPantsState.restore(playerModel.f_103376_);
        rightLegState.restore(playerModel.f_102813_);
        rightPantsState.restore(playerModel.f_103377_);
    }

    /**
     * Builds target = T(offset)·S(-1,-1,1)·jointPose·toOrigin·T(offset)·S(-1,-1,1)·T(pivot/16),
     * then writes its Euler angles into the part's rotation and its translation, times 16, into
     * the part's position.
     */
    private void syncPart(ModelPart part, Armature armature, OpenMatrix4f[] poses, String jointName) {
        Joint joint = armature.searchJointByName(jointName);
        // A joint missing from the armature leaves the part at its vanilla values and unscaled; it
        // is still restored afterwards.
        if (joint == null) return;

        // Joint pose moved from Epic Fight space into Minecraft space
        OpenMatrix4f efMat = poses[joint.getId()];
        // Copies each mNN field into the JOML argument of the same name, so the two matrix types
        // keep the same element layout.
        Matrix4f jomlMat = new Matrix4f(
                efMat.m00, efMat.m01, efMat.m02, efMat.m03,
                efMat.m10, efMat.m11, efMat.m12, efMat.m13,
                efMat.m20, efMat.m21, efMat.m22, efMat.m23,
                efMat.m30, efMat.m31, efMat.m32, efMat.m33
        );
        Matrix4f targetMat = new Matrix4f();
        // JOML translate and scale multiply on the right, so a point is transformed by the joint
        // pose first, then flipped, then shifted by the offset.
        targetMat.translate(0f, VANILLA_Y_OFFSET, 0f);
        targetMat.scale(-1f, -1f, 1f);
        targetMat.mul(jomlMat);

        // Remove the joint's bind pose, then flip back to the model part's space
        OpenMatrix4f toOrigin = joint.getToOrigin();
        Matrix4f bindInverse = new Matrix4f(
                toOrigin.m00, toOrigin.m01, toOrigin.m02, toOrigin.m03,
                toOrigin.m10, toOrigin.m11, toOrigin.m12, toOrigin.m13,
                toOrigin.m20, toOrigin.m21, toOrigin.m22, toOrigin.m23,
                toOrigin.m30, toOrigin.m31, toOrigin.m32, toOrigin.m33
        );
        // toOrigin is multiplied on the right, so it acts on points before the joint pose, which
        // removes the bind pose.
        targetMat.mul(bindInverse);
        targetMat.translate(0f, VANILLA_Y_OFFSET, 0f);
        targetMat.scale(-1f, -1f, 1f);

        // Re-apply the part's own pivot (model units are 1/16 block)
        PartPose bindPose = part.m_233566_();
        // Example: a pivot of (5, 2, 0) model units becomes a translation of (0.3125, 0.125, 0)
        // blocks.
        targetMat.translate(bindPose.f_171405_ / 16.0F, bindPose.f_171406_ / 16.0F, bindPose.f_171407_ / 16.0F);

        // Every synced part is scaled by 1.02 on each axis, replacing its own scale until restore
        // runs.
        part.f_233553_ = OVERLAY_INFLATE;
        part.f_233554_ = OVERLAY_INFLATE;
        part.f_233555_ = OVERLAY_INFLATE;

        // The extracted angles are written to the part's x, y and z rotation in that order.
        Vector3f euler = targetMat.getEulerAnglesZYX(new Vector3f());
        part.f_104203_ = euler.x;
        part.f_104204_ = euler.y;
        part.f_104205_ = euler.z;

        // Block units are converted back to model units: a translation of 0.3125 becomes 5.0.
        Vector3f trans = targetMat.getTranslation(new Vector3f());
        part.f_104200_ = trans.x * 16.0F;
        part.f_104201_ = trans.y * 16.0F;
        part.f_104202_ = trans.z * 16.0F;
    }

    /**
     * Snapshot of the nine floats of a ModelPart (position, rotation, scale), taken at
     * construction and written back unchanged by restore; no other part state is captured.
     */
    private static class State {
        private final float x;
        private final float y;
        private final float z;
        private final float xRot;
        private final float yRot;
        private final float zRot;
        private final float xScale;
        private final float yScale;
        private final float zScale;

        public State(ModelPart part) {
            this.x = part.f_104200_;
            this.y = part.f_104201_;
            this.z = part.f_104202_;
            this.xRot = part.f_104203_;
            this.yRot = part.f_104204_;
            this.zRot = part.f_104205_;
            this.xScale = part.f_233553_;
            this.yScale = part.f_233554_;
            this.zScale = part.f_233555_;
        }

        public void restore(ModelPart part) {
            part.f_104200_ = this.x;
            part.f_104201_ = this.y;
            part.f_104202_ = this.z;
            part.f_104203_ = this.xRot;
            part.f_104204_ = this.yRot;
            part.f_104205_ = this.zRot;
            part.f_233553_ = this.xScale;
            part.f_233554_ = this.yScale;
            part.f_233555_ = this.zScale;
        }
    }
}
