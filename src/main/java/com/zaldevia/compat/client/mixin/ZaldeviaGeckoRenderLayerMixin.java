/*
 * Suppresses Palladium gecko render layers while a baked render is in progress by wrapping
 * GeckoRenderLayer.render with a HEAD hook and a RETURN hook. Both hooks ask
 * zaldevia$isSuppressed, which reads the shared ZaldeviaBakedCyberwareLayer.isBakingRender flag,
 * so the pose stack change made before the render is undone by the matching call after it. The
 * original render still runs; only the pose it draws under is altered.
 */
package com.zaldevia.compat.client.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;

/**
 * Palladium GeckoRenderLayer intercept.
 * While a render is being baked, scales the layer's pose to zero so it draws nothing.
 */
@Mixin(value = net.threetag.palladium.compat.geckolib.renderlayer.GeckoRenderLayer.class, remap = false)
public class ZaldeviaGeckoRenderLayerMixin {

    /** Allow a render when the context entity is null OR when we are NOT baking. */
    private boolean zaldevia$isSuppressed(net.threetag.palladium.util.context.DataContext dataContext) {
        // Suppressed only when both hold: the context has a living entity and isBakingRender is
        // set. A null entity always renders normally.
        return dataContext.getLivingEntity() != null && com.zaldevia.compat.client.layer.ZaldeviaBakedCyberwareLayer.isBakingRender;
    }

    /**
     * This hook does not cancel, so the layer's own body still executes, only under the altered
     * pose.
     */
    @Inject(
            method = "render",
            at = @At("HEAD")
    )
    private void interceptEpicFightRender(net.threetag.palladium.util.context.DataContext dataContext, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, net.minecraft.client.model.EntityModel<net.minecraft.world.entity.Entity> model, int packedLight, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {

        if (zaldevia$isSuppressed(dataContext)) {
            poseStack.m_85836_();
            poseStack.m_85841_(0.0F, 0.0F, 0.0F);
        }
    }

    @Inject(
            method = "render",
            at = @At("RETURN")
    )
    private void afterEpicFightRender(net.threetag.palladium.util.context.DataContext dataContext, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, net.minecraft.client.model.EntityModel<net.minecraft.world.entity.Entity> model, int packedLight, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {

        // Undoes the HEAD hook's change under the same condition. Without it, the zero scale would
        // carry into whatever the caller draws next with this pose stack.
        if (zaldevia$isSuppressed(dataContext)) {
            poseStack.m_85849_();
        }
    }
}
