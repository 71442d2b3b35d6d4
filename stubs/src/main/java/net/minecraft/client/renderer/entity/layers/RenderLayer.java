// Stand-in for Minecraft's RenderLayer: a layer drawn over an entity with its parent model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {

    private final M parentModel;

    /**
     * Holds the model itself; Minecraft's layer asks its renderer for the model on each call.
     */
    protected RenderLayer(M parentModel) {
        this.parentModel = parentModel;
    }

    public M m_117386_() {
        return parentModel;
    }

    public abstract void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int light, T entity, float limbSwing,
                                 float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch);
}
