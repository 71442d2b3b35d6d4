/*
 * Intercepts EpicFight's armor-model conversion so a Palladium GeckoRenderLayerModel is baked into
 * a SkinnedMesh from its six humanoid bones, and replaces getCenterOfCube with a version that
 * tolerates null quads. transformArmorModel renders the model once so its bones are populated,
 * reads all six bones, and clears their pose and their ancestors' poses. It then optionally pushes
 * the arms sideways and wraps each non-null bone in a partition built by reflection. The
 * partitions go to the shadowed bakeMeshFromCubes, whose result replaces the return value. Other
 * humanoid models fall through to the original method.
 */
package com.zaldevia.compat.client.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;

/**
 * EpicFight's internal conversion from Geckolib to SkinnedMesh.
 * Bakes Palladium gecko layer models from their humanoid bones, and computes
 * cube centers while skipping null quads.
 */
@Mixin(value = yesman.epicfight.api.client.model.transformer.GeoModelTransformer.class, remap = false)
public abstract class ZaldeviaGeoModelTransformerMixin {

    /**
     * Shadow of EpicFight's private static baker. Mixin binds calls to the real method, so this
     * stub body is never what runs.
     */
    @Shadow
    private static yesman.epicfight.api.client.model.SkinnedMesh bakeMeshFromCubes(java.util.List partitions) {
        return null;
    }

    @Inject(method = "transformArmorModel", at = @At("HEAD"), cancellable = true)
    private void bakePalladiumModel(net.minecraft.client.model.HumanoidModel<?> humanoidModel, org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<yesman.epicfight.api.client.model.SkinnedMesh> cir) {
        if (humanoidModel instanceof net.threetag.palladium.compat.geckolib.renderlayer.GeckoRenderLayerModel geckoModel) {

            // Render the model once, far from the scene, so its bones are set up before reading them
            com.mojang.blaze3d.vertex.PoseStack poseStack = new com.mojang.blaze3d.vertex.PoseStack();
            poseStack.m_252880_(0, 10000, 0);
            // Exceptions from this render are swallowed because it is done only for its effect on
            // the bones. Baking continues with whatever state the bones reached.
            try {
                geckoModel.m_7695_(poseStack, net.minecraft.client.Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(net.minecraft.client.renderer.RenderType.m_110481_()), 0, 0, 0, 0, 0, 0);
            } catch (Exception e) {}

            // Grab a reference to each bone directly
            software.bernie.geckolib.cache.object.GeoBone headBone = geckoModel.getHeadBone();
            software.bernie.geckolib.cache.object.GeoBone bodyBone = geckoModel.getBodyBone();
            software.bernie.geckolib.cache.object.GeoBone rightArmBone = geckoModel.getRightArmBone();
            software.bernie.geckolib.cache.object.GeoBone leftArmBone = geckoModel.getLeftArmBone();
            software.bernie.geckolib.cache.object.GeoBone rightLegBone = geckoModel.getRightLegBone();
            software.bernie.geckolib.cache.object.GeoBone leftLegBone = geckoModel.getLeftLegBone();

            // Logged on every bake, so a null here shows which part will be missing from the mesh.
            com.mojang.logging.LogUtils.getLogger().info("ZaldeviaCompat: BONES - head:" + headBone + " body:" + bodyBone + " rightArm:" + rightArmBone + " leftArm:" + leftArmBone + " rightLeg:" + rightLegBone + " leftLeg:" + leftLegBone);

            // Clear rotation and position on each part bone and its parents
            // so the parts are baked in their rest pose.
            resetPoseUpToRoot(headBone);
            resetPoseUpToRoot(bodyBone);
            resetPoseUpToRoot(rightArmBone);
            resetPoseUpToRoot(leftArmBone);
            resetPoseUpToRoot(rightLegBone);
            resetPoseUpToRoot(leftLegBone);

            java.util.List<Object> boxes = com.google.common.collect.Lists.newArrayList();

            if (headBone != null) addBoxWithReflection(boxes, "HEAD", headBone);
            if (bodyBone != null) addBoxWithReflection(boxes, "CHEST", bodyBone);
            // The arm offset comes after all resets because resetPoseUpToRoot zeroes posX, and an
            // earlier offset would be wiped. Null bones are simply left out of the partition list.
            if (rightArmBone != null) {
                // The right arm passes -1 and the left arm +1, so with an offset of 2 the arms end
                // at posX -2 and +2.
                offsetToGorillaShell(rightArmBone, -1.0f);
                addBoxWithReflection(boxes, "RIGHT_ARM", rightArmBone);
            }
            if (leftArmBone != null) {
                offsetToGorillaShell(leftArmBone, 1.0f);
                addBoxWithReflection(boxes, "LEFT_ARM", leftArmBone);
            }
            if (rightLegBone != null) addBoxWithReflection(boxes, "RIGHT_LEG", rightLegBone);
            if (leftLegBone != null) addBoxWithReflection(boxes, "LEFT_LEG", leftLegBone);

            // Build the final engine-compatible SkinnedMesh
            cir.setReturnValue(bakeMeshFromCubes(boxes));
        }
    }

    /**
     * Always cancels the original. It returns the centre of the cube's axis-aligned bounds after
     * each vertex is transformed by the current pose matrix. For transformed x values 2, 5 and 6
     * the bounds are 2..6, so the centre x is 2 + 4 * 0.5 = 4.
     */
    @Inject(method = "getCenterOfCube", at = @At("HEAD"), cancellable = true)
    private static void safeGetCenterOfCube(com.mojang.blaze3d.vertex.PoseStack poseStack, software.bernie.geckolib.cache.object.GeoCube cube, org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<net.minecraft.world.phys.Vec3> cir) {
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double minZ = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        double maxZ = -Double.MAX_VALUE;

        org.joml.Matrix4f matrix = poseStack.m_85850_().m_252922_();
        boolean hasValidVertices = false;

        for (software.bernie.geckolib.cache.object.GeoQuad quad : cube.quads()) {
            // Null quads are skipped instead of dereferenced and add nothing to the bounds.
            if (quad == null) continue;
            for (software.bernie.geckolib.cache.object.GeoVertex vertex : quad.vertices()) {
                org.joml.Vector4f pos = new org.joml.Vector4f(vertex.position().x(), vertex.position().y(), vertex.position().z(), 1.0f);
                pos.mul(matrix);

                if (minX > pos.x()) minX = pos.x();
                if (minY > pos.y()) minY = pos.y();
                if (minZ > pos.z()) minZ = pos.z();
                if (maxX < pos.x()) maxX = pos.x();
                if (maxY < pos.y()) maxY = pos.y();
                if (maxZ < pos.z()) maxZ = pos.z();
                hasValidVertices = true;
            }
        }

        // If no vertex was seen, the bounds would still hold the extreme starting values, so the
        // Vec3 constant is returned instead.
        if (!hasValidVertices) {
            cir.setReturnValue(net.minecraft.world.phys.Vec3.f_82478_);
            return;
        }

        cir.setReturnValue(new net.minecraft.world.phys.Vec3(minX + ((maxX - minX) * 0.5D), minY + ((maxY - minY) * 0.5D), minZ + ((maxZ - minZ) * 0.5D)));
    }

    /**
     * Zeroes rotation and position on the bone and on each ancestor reached through getParent; a
     * null bone does nothing. Ancestors shared by several parts are simply cleared again on each
     * call.
     */
    @org.spongepowered.asm.mixin.Unique
    private void resetPoseUpToRoot(software.bernie.geckolib.cache.object.GeoBone bone) {
        // Walk up to the root, clearing each bone's rotation and position
        software.bernie.geckolib.cache.object.GeoBone current = bone;
        while (current != null) {
            current.setRotX(0f);
            current.setRotY(0f);
            current.setRotZ(0f);
            current.setPosX(0f);
            current.setPosY(0f);
            current.setPosZ(0f);
            current = current.getParent();
        }
    }

    /**
     * Does nothing unless isOffsettingToGorillaShell is set. It overwrites posX rather than adding
     * to it, so the result does not depend on the earlier position.
     */
    @org.spongepowered.asm.mixin.Unique
    private void offsetToGorillaShell(software.bernie.geckolib.cache.object.GeoBone armBone, float direction) {
        if (!com.zaldevia.compat.client.layer.ZaldeviaBakedCyberwareLayer.isOffsettingToGorillaShell) {
            return;
        }
        
        // direction: -1.0f for right arm, 1.0f for left arm.
        armBone.setPosX(direction * com.zaldevia.compat.client.layer.ZaldeviaBakedCyberwareLayer.GORILLA_SHELL_OFFSET);
    }

    /**
     * fieldName must name a static PartTransformer field on GeoModelTransformer, and that object
     * is passed with the bone to the private GeoModelPartition constructor. A failure prints the
     * stack trace and adds nothing, so the bake goes on without that part.
     */
    @org.spongepowered.asm.mixin.Unique
    private void addBoxWithReflection(java.util.List<Object> boxes, String fieldName, software.bernie.geckolib.cache.object.GeoBone bone) {
        try {
            java.lang.reflect.Field transformerField = yesman.epicfight.api.client.model.transformer.GeoModelTransformer.class.getDeclaredField(fieldName);
            transformerField.setAccessible(true);
            Object partTransformer = transformerField.get(null);

            Class<?> partitionClass = Class.forName("yesman.epicfight.api.client.model.transformer.GeoModelTransformer$GeoModelPartition");
            java.lang.reflect.Constructor<?> constructor = partitionClass.getDeclaredConstructor(yesman.epicfight.api.client.model.transformer.HumanoidModelTransformer.PartTransformer.class, software.bernie.geckolib.cache.object.GeoBone.class);
            constructor.setAccessible(true);

            boxes.add(constructor.newInstance(partTransformer, bone));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
