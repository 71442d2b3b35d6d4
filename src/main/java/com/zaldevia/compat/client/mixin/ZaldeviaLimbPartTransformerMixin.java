/*
 * Patches bakeCube in both the EpicFight limb and chest part transformers. One redirect gives
 * bakeCube a copy of the cube's quads with nulls removed. The other answers the bend containment
 * check with true whenever ZaldeviaBakedCyberwareLayer.isBakingCyberware is set, and otherwise
 * delegates to the box.
 */
package com.zaldevia.compat.client.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * EpicFight bend transformer — Cyberware bypass.
 *
 * Drops null quads from geo cubes before they are baked, and makes the bend
 * check always pass while cyberware is being baked.
 */
@Mixin(targets = {
    "yesman.epicfight.api.client.model.transformer.GeoModelTransformer$LimbPartTransformer",
    "yesman.epicfight.api.client.model.transformer.GeoModelTransformer$ChestPartTransformer"
}, remap = false)
public class ZaldeviaLimbPartTransformerMixin {

    // Replaces only the quads() call inside bakeCube. The cube itself is not changed, and a new
    // array is built on every call.
    @Redirect(
            method = "bakeCube(Lcom/mojang/blaze3d/vertex/PoseStack;Lyesman/epicfight/api/client/model/MeshPartDefinition;Lsoftware/bernie/geckolib/cache/object/GeoCube;Ljava/util/List;Ljava/util/Map;Lyesman/epicfight/api/client/model/transformer/HumanoidModelTransformer$PartTransformer$IndexCounter;)V",
            at = @At(value = "INVOKE", target = "Lsoftware/bernie/geckolib/cache/object/GeoCube;quads()[Lsoftware/bernie/geckolib/cache/object/GeoQuad;")
    )
    private software.bernie.geckolib.cache.object.GeoQuad[] redirectQuads(software.bernie.geckolib.cache.object.GeoCube cube) {
        java.util.List<software.bernie.geckolib.cache.object.GeoQuad> validQuads = new java.util.ArrayList<>();

        for (software.bernie.geckolib.cache.object.GeoQuad quad : cube.quads()) {
            if (quad != null) {
                validQuads.add(quad);
            }
        }
        // Order is kept: quads [a, null, b] yield [a, b], and a cube of only nulls yields an empty
        // array.
        return validQuads.toArray(new software.bernie.geckolib.cache.object.GeoQuad[0]);
    }

    @Redirect(
            method = "bakeCube(Lcom/mojang/blaze3d/vertex/PoseStack;Lyesman/epicfight/api/client/model/MeshPartDefinition;Lsoftware/bernie/geckolib/cache/object/GeoCube;Ljava/util/List;Ljava/util/Map;Lyesman/epicfight/api/client/model/transformer/HumanoidModelTransformer$PartTransformer$IndexCounter;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/phys/AABB;m_82390_(Lnet/minecraft/world/phys/Vec3;)Z")
    )
    private boolean alwaysBendCyberware(net.minecraft.world.phys.AABB instance, net.minecraft.world.phys.Vec3 vec3) {
        // While the flag is set, every point counts as inside the box, so all of them take the
        // bend path.
        if (com.zaldevia.compat.client.layer.ZaldeviaBakedCyberwareLayer.isBakingCyberware) {
            return true; // Always bend while baking cyberware
        }
        // Otherwise the same AABB is queried with the vector's x, y and z fields, so behaviour
        // outside cyberware baking rests on the box's own check.
        return instance.m_82393_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_);
    }
}
