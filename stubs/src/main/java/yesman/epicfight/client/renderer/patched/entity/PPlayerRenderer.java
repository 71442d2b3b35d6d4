// Stand-in for Epic Fight's player renderer: prepares the player mesh, then draws each vanilla layer through
// the patched layer added for its class, with the armature's pose for this frame.
package yesman.epicfight.client.renderer.patched.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

public class PPlayerRenderer {

    public final HumanoidMesh mesh = new HumanoidMesh();
    public final Map<Class<?>, PatchedLayer<?, ?, ?, ?>> patchedLayers = new LinkedHashMap<>();

    public void addPatchedLayerAlways(Class<?> layerClass, PatchedLayer<?, ?, ?, ?> layer) {
        patchedLayers.put(layerClass, layer);
    }

    /** Shows every part, as the player's skin settings would. */
    public void prepareModel(HumanoidMesh mesh, AbstractClientPlayer entity,
                             AbstractClientPlayerPatch<AbstractClientPlayer> entitypatch, PlayerRenderer renderer) {
        mesh.parts.values().forEach(part -> part.setHidden(false));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(AbstractClientPlayer entity, AbstractClientPlayerPatch<AbstractClientPlayer> entitypatch, PlayerRenderer renderer,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTicks) {
        prepareModel(mesh, entity, entitypatch, renderer);
        OpenMatrix4f[] poses = entitypatch.getArmature().getPoseMatrices();
        for (RenderLayer<?, ?> layer : renderer.layers) {
            PatchedLayer patchedLayer = patchedLayers.get(layer.getClass());
            // Bob and head rotations are fixed at zero in this stub, where Epic Fight works them
            // out from the entity.
            if (patchedLayer != null) patchedLayer.render(entity, entitypatch, layer, poseStack, buffer, packedLight, poses, 0, 0, 0, partialTicks);
        }
    }
}
