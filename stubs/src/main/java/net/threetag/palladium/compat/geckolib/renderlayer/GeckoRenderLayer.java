// Stand-in for Palladium's GeckoRenderLayer: a pack layer that draws its GeckoLib model with its texture.
package net.threetag.palladium.compat.geckolib.renderlayer;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.threetag.palladium.client.renderer.renderlayer.AbstractPackRenderLayer;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.entity.BodyPart;
import net.threetag.palladium.util.context.DataContext;

public class GeckoRenderLayer extends AbstractPackRenderLayer {

    public ResourceLocation animationLocation;
    public ResourceLocation cachedTexture;
    public ResourceLocation cachedModel;
    private final GeckoRenderLayerModel<?> model;

    public GeckoRenderLayer(GeckoRenderLayerModel<?> model, ResourceLocation texture, ResourceLocation modelLocation,
                            List<Condition> conditions, List<BodyPart> hiddenBodyParts) {
        super(conditions, List.of(), hiddenBodyParts);
        this.model = model;
        this.cachedTexture = texture;
        this.cachedModel = modelLocation;
    }

    @Override
    public void render(DataContext context, PoseStack poseStack, MultiBufferSource bufferSource, EntityModel<Entity> parentModel, int packedLight,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (model != null && cachedTexture != null) {
            model.m_7695_(poseStack, bufferSource.m_6299_(RenderType.m_110431_(cachedTexture)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
