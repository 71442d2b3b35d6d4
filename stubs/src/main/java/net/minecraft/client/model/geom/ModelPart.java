// Stand-in for Minecraft's ModelPart: one box, posed by position, ZYX rotation and scale, drawn as its corners.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class ModelPart {

    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public float f_233553_ = 1.0F;
    public float f_233554_ = 1.0F;
    public float f_233555_ = 1.0F;

    private final PartPose initialPose;
    /** Min x, y, z then max x, y, z, in pixels from the pivot. */
    private final float[] box;

    public ModelPart(PartPose initialPose, float[] box) {
        this.initialPose = initialPose;
        this.box = box;
        this.f_104200_ = initialPose.f_171405_;
        this.f_104201_ = initialPose.f_171406_;
        this.f_104202_ = initialPose.f_171407_;
    }

    public PartPose m_233566_() {
        return initialPose;
    }

    public void render(PoseStack poseStack, VertexConsumer consumer) {
        Matrix4f matrix = new Matrix4f(poseStack.m_85850_().m_252922_())
                .translate(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F)
                .rotateZYX(f_104205_, f_104204_, f_104203_)
                .scale(f_233553_, f_233554_, f_233555_);
        for (int corner = 0; corner < 8; corner++) {
            Vector3f local = new Vector3f(box[(corner & 1) * 3], box[1 + (corner >> 1 & 1) * 3], box[2 + (corner >> 2) * 3]);
            consumer.addVertex(matrix.transformPosition(local.div(16.0F)));
        }
    }
}
