/*
 * Draws Palladium Gecko cyberware on Epic Fight–animated entities in two passes per frame.
 * renderLayer first runs the parent's pose-synced vanilla render with isBakingRender raised, then
 * walks the entity's Palladium pack layers and, for each Gecko layer whose conditions hold,
 * fetches a baked mesh and draws it with the live joint poses. bakedMeshFor bakes lazily into a
 * static cache shared by every entity and instance. While a render or bake is in progress, the
 * state is published through public static flags that are always reset in finally blocks.
 */
package com.zaldevia.compat.client.layer;

import com.zaldevia.client.painting.CyberwarePaintClientState;
import com.zaldevia.compat.client.mixin.ZaldeviaAbstractPackRenderLayerAccessor;
import com.zaldevia.compat.client.mixin.ZaldeviaGeckoRenderLayerAccessor;
import com.zaldevia.compat.combat.GorillaArmsCombat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.client.renderer.renderlayer.IPackRenderLayer;
import net.threetag.palladium.client.renderer.renderlayer.PackRenderLayerManager;
import net.threetag.palladium.compat.geckolib.renderlayer.GeckoRenderLayer;
import net.threetag.palladium.compat.geckolib.renderlayer.GeckoRenderLayerModel;
import net.threetag.palladium.entity.BodyPart;

import org.slf4j.Logger;

import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.client.model.transformer.GeoModelTransformer;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Draws Palladium Gecko pack layers (cyberware) as Epic Fight skinned meshes.
 *
 * Extends {@link ZaldeviaSyncedLayerWrapper} for the pose-synced vanilla render, then bakes
 * each visible {@code GeckoRenderLayer} once per layer and bake variant (cached) and draws the
 * baked mesh with the live Epic Fight pose.
 */
public class ZaldeviaBakedCyberwareLayer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends EntityModel<E>>
        extends ZaldeviaSyncedLayerWrapper<E, T, M> {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Record equality means two lookups share a cache entry only when the layer (by its own
     * equals) and the offset flag both match, so one layer can hold at most two meshes.
     */
    private record BakeKey(GeckoRenderLayer layer, boolean offsetToGorillaShell) {}

    /**
     * Cyberware baked meshes keyed by layer + bake variant. A {@code null} bake result is not cached.
     */
    private static final Map<BakeKey, SkinnedMesh> BAKED_CYBERWARES = new HashMap<>();

    /**
     * Shared by every bake; only used from bakedMeshFor.
     */
    private static final GeoModelTransformer BAKER = new GeoModelTransformer();

    /** Offset for arm-mounted cyberware while Gorilla Arms is active. */
    public static final float GORILLA_SHELL_OFFSET = 1.0F;

    /** Set while {@code super.renderLayer()} runs. */
    public static boolean isBakingRender = false;

    /** Set while a cyberware mesh is being baked. */
    public static boolean isBakingCyberware = false;

    /** Set while baking the Gorilla Arms shell variant of a mesh. */
    public static boolean isOffsettingToGorillaShell = false;

    /**
     * Returns the cached mesh or bakes one on first request. texture only feeds the log line and
     * is not part of the key, so a layer keeps its first mesh even if its texture later changes.
     * If the layer has no model, the mapping returns null, computeIfAbsent stores nothing, and the
     * bake is retried on the next frame.
     */
    private static SkinnedMesh bakedMeshFor(GeckoRenderLayer geckoLayer, ResourceLocation texture, boolean offsetToGorillaShell) {
        return BAKED_CYBERWARES.computeIfAbsent(new BakeKey(geckoLayer, offsetToGorillaShell), key -> {
            GeckoRenderLayerModel<?> model = ((ZaldeviaGeckoRenderLayerAccessor) key.layer()).zaldevia$getModel();
            if (model == null) return null;
            // Both flags are raised just for the duration of transformArmorModel; for key (layer,
            // true) the bake runs with both true, for (layer, false) only isBakingCyberware is
            // true.
            isBakingCyberware = true;
            isOffsettingToGorillaShell = key.offsetToGorillaShell();
            try {
                LOGGER.info(
                        "ZaldeviaCompat: BAKING mesh for texture={} model={} anim={} gorillaOffset={}",
                        texture,
                        key.layer().cachedModel,
                        key.layer().animationLocation,
                        key.offsetToGorillaShell()
                );
                return BAKER.transformArmorModel(model);
            } finally {
                isBakingCyberware = false;
                isOffsettingToGorillaShell = false;
            }
        });
    }

    /**
     * Counts a layer as arm-mounted when it hides neither arm: a null list or a list without
     * RIGHT_ARM and LEFT_ARM gives true, while a list containing either arm gives false.
     */
    private static boolean isArmMountedAttachment(IPackRenderLayer layer, LivingEntity entityliving) {
        List<BodyPart> hidden = layer.getHiddenBodyParts(entityliving);
        return hidden == null || (!hidden.contains(BodyPart.RIGHT_ARM) && !hidden.contains(BodyPart.LEFT_ARM));
    }

    /**
     * Static, so the layer dump is written during the first renderLayer call of any instance and
     * then never again; it is set after the loop so every layer seen in that first pass is logged.
     */
    private static boolean hasLoggedLayers = false;

    @Override
    protected void renderLayer(T entitypatch, E entityliving, RenderLayer<E, M> vanillaLayer,
                               PoseStack poseStack, MultiBufferSource buf, int packedLight,
                               OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTicks) {

        // 1. Vanilla-parts sync from the parent class, with isBakingRender set.
        isBakingRender = true;
        try {
            // The finally block clears isBakingRender even if the parent render throws, so the
            // second pass and later frames never see it stuck on.
            super.renderLayer(entitypatch, entityliving, vanillaLayer, poseStack, buf, packedLight,
                    poses, bob, yRot, xRot, partialTicks);
        } finally {
            isBakingRender = false;
        }

        // 2. Iterate Palladium pack layers and draw the baked mesh of every visible GeckoRenderLayer.
        PackRenderLayerManager.forEachLayer(entityliving, (holder, layer) -> {
            if (layer instanceof GeckoRenderLayer geckoLayer) {
                ZaldeviaAbstractPackRenderLayerAccessor accessor = (ZaldeviaAbstractPackRenderLayerAccessor) geckoLayer;

                if (!hasLoggedLayers) {
                    GeckoRenderLayerModel<?> mdl = ((ZaldeviaGeckoRenderLayerAccessor) geckoLayer).zaldevia$getModel();
                    LOGGER.info(
                            "ZaldeviaCompat: LAYER found: animLoc={} texture={} cachedModel={} model={} conditionsMet={}",
                            geckoLayer.animationLocation, geckoLayer.cachedTexture, geckoLayer.cachedModel, mdl != null ? mdl.getClass().getSimpleName() : "null",
                            IPackRenderLayer.conditionsFulfilled(entityliving, accessor.zaldevia$getConditions(), accessor.zaldevia$getThirdPersonConditions())
                    );
                }

                // The same condition check ran above for logging; only layers that pass it here
                // are drawn.
                if (IPackRenderLayer.conditionsFulfilled(entityliving, accessor.zaldevia$getConditions(), accessor.zaldevia$getThirdPersonConditions())) {
                    ResourceLocation texture = geckoLayer.cachedTexture;
                    // return inside the lambda skips just this layer; the remaining pack layers
                    // are still visited.
                    if (texture == null) return;

                    // Chooses the bake variant: with Gorilla Arms active and a layer hiding no arm
                    // the shell key (layer, true) is used; if Gorilla Arms is inactive, or the
                    // layer hides an arm, the plain key (layer, false) is used.
                    boolean offsetToShell = GorillaArmsCombat.isActive(entityliving) && isArmMountedAttachment(geckoLayer, entityliving);
                    SkinnedMesh mesh = bakedMeshFor(geckoLayer, texture, offsetToShell);
                    if (mesh == null) return;

                    // Paint is resolved on every draw, after the cache lookup, so a paint change
                    // only swaps the texture and never forces a rebake.
                    ResourceLocation resolved =
                    CyberwarePaintClientState.resolveTexture(entityliving, texture);

                    // Drawn with all four colour factors at 1.0 and the entity patch's current
                    // armature and poses, so the baked mesh follows the live animation rather than
                    // the pose it was baked in.
                    mesh.draw(poseStack, buf, RenderType.m_110431_(resolved),
                    packedLight, 1.0F, 1.0F, 1.0F, 1.0F,
                    OverlayTexture.f_118083_, entitypatch.getArmature(), poses);
                }
            }
        });
        // Set after the whole loop, even when no Gecko layer was found, so an entity without
        // cyberware ends logging too.
        hasLoggedLayers = true;
    }
}
