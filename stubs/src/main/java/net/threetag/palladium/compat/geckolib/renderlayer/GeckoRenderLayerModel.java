// Stand-in for Palladium's GeckoRenderLayerModel: a humanoid model drawn from its six GeckoLib bones.
package net.threetag.palladium.compat.geckolib.renderlayer;

import java.util.Arrays;
import java.util.Objects;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;

public class GeckoRenderLayerModel<T extends LivingEntity> extends HumanoidModel<T> {

    /** Head, body, right arm, left arm, right leg, left leg; any may be null. */
    private final GeoBone[] bones;

    public GeckoRenderLayerModel(GeoBone head, GeoBone body, GeoBone rightArm, GeoBone leftArm, GeoBone rightLeg, GeoBone leftLeg) {
        this.bones = new GeoBone[]{head, body, rightArm, leftArm, rightLeg, leftLeg};
    }

    public GeoBone getHeadBone() { return bones[0]; }
    public GeoBone getBodyBone() { return bones[1]; }
    public GeoBone getRightArmBone() { return bones[2]; }
    public GeoBone getLeftArmBone() { return bones[3]; }
    public GeoBone getRightLegBone() { return bones[4]; }
    public GeoBone getLeftLegBone() { return bones[5]; }

    /** Draws every face's corners where the bones' poses put them; GeckoLib skips null faces. */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        for (GeoBone bone : Arrays.stream(bones).filter(Objects::nonNull).toList()) {
            Matrix4f matrix = bone.applyPose(new Matrix4f(poseStack.m_85850_().m_252922_()));
            for (GeoCube cube : bone.getCubes()) {
                for (GeoQuad quad : cube.quads()) {
                    if (quad == null) continue;
                    for (GeoVertex vertex : quad.vertices()) {
                        consumer.addVertex(matrix.transformPosition(new Vector3f(vertex.position())));
                    }
                }
            }
        }
    }
}
