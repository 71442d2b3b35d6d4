// Stand-in for Palladium's PackRenderLayerRenderer: the entity render layer that renders its shown pack layers.
package net.threetag.palladium.client.renderer.renderlayer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public class PackRenderLayerRenderer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    public PackRenderLayerRenderer(M parentModel) {
        super(parentModel);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int light, T entity, float limbSwing,
                        float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        PackRenderLayerManager.forEachLayer(entity, (context, layer) -> {
            if (layer.isShownFor(entity)) {
                layer.render(context, poseStack, buffer, (EntityModel) m_117386_(), light, limbSwing, limbSwingAmount,
                        partialTicks, ageInTicks, netHeadYaw, headPitch);
            }
        });
    }
}
