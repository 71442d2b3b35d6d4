// Stand-in for Minecraft's HumanoidModel: head, hat, body, arms and legs, each a box at its vanilla pivot.
package net.minecraft.client.model;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {

    public final ModelPart f_102808_ = part(0, 0, 0, -4, -8, -4, 4, 0, 4);
    public final ModelPart f_102809_ = part(0, 0, 0, -4, -8, -4, 4, 0, 4);
    public final ModelPart f_102810_ = part(0, 0, 0, -4, 0, -2, 4, 12, 2);
    public final ModelPart f_102811_ = part(-5, 2, 0, -3, -2, -2, 1, 10, 2);
    public final ModelPart f_102812_ = part(5, 2, 0, -1, -2, -2, 3, 10, 2);
    public final ModelPart f_102813_ = part(-1.9F, 12, 0, -2, 0, -2, 2, 12, 2);
    public final ModelPart f_102814_ = part(1.9F, 12, 0, -2, 0, -2, 2, 12, 2);

    protected static ModelPart part(float x, float y, float z, float... box) {
        return new ModelPart(new PartPose(x, y, z), box);
    }

    public List<ModelPart> parts() {
        return List.of(f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_);
    }

    /**
     * Light, overlay and colour are ignored and only each part's eight corners are drawn;
     * Minecraft's model passes them to every vertex.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                        float red, float green, float blue, float alpha) {
        for (ModelPart part : parts()) {
            part.render(poseStack, consumer);
        }
    }
}
