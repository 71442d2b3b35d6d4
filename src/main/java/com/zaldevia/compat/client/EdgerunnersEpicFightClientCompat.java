/*
 * Hooks into Epic Fight's patched-renderer modification event and, when the renderer it finds for
 * the checked entity type is a PPlayerRenderer, attaches pose-synced wrappers to five of the mod's
 * own player render layers. register has to be called with the mod event bus before that event
 * fires, otherwise no wrapper is ever added. The Palladium pack layer is handled last and
 * separately, so when Palladium is absent the lookup fails quietly and the five wrappers already
 * added stay in place.
 */
package com.zaldevia.compat.client;

import com.zaldevia.client.FaceOverlayRenderLayer;
import com.zaldevia.client.cyberpsychosis.CyberpsychosisEyeRenderLayer;
import com.zaldevia.client.cyberpsychosis.CyberpsychosisHeadGlitchRenderLayer;
import com.zaldevia.client.effect.CyberwareStatusEffectRenderLayer;
import com.zaldevia.client.effect.GorillaArmsElectricSparksRenderLayer;
import com.zaldevia.compat.client.layer.ZaldeviaBakedCyberwareLayer;
import com.zaldevia.compat.client.layer.ZaldeviaSyncedLayerWrapper;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.IEventBus;

import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;
import yesman.epicfight.client.renderer.patched.entity.PPlayerRenderer;

public class EdgerunnersEpicFightClientCompat {

    public static void register(IEventBus modEventBus) {
        // Only the method reference is registered here; all renderer changes happen later, inside
        // the event callback.
        modEventBus.addListener(EdgerunnersEpicFightClientCompat::onPatchedRenderersModify);
    }

    private static void onPatchedRenderersModify(PatchedRenderersEvent.Modify event) {
        // Any renderer that is not a PPlayerRenderer, including a missing one, skips all six
        // registrations without error.
        if (event.get(EntityType.f_20532_) instanceof PPlayerRenderer playerRenderer) {
            // Each call pairs one vanilla layer class with its own new wrapper instance, so no
            // wrapper object is shared between layers.
            playerRenderer.addPatchedLayerAlways(
                    FaceOverlayRenderLayer.class,
                    new ZaldeviaSyncedLayerWrapper<>()
            );
            playerRenderer.addPatchedLayerAlways(
                    CyberpsychosisEyeRenderLayer.class,
                    new ZaldeviaSyncedLayerWrapper<>()
            );
            playerRenderer.addPatchedLayerAlways(
                    CyberpsychosisHeadGlitchRenderLayer.class,
                    new ZaldeviaSyncedLayerWrapper<>()
            );
            playerRenderer.addPatchedLayerAlways(
                    GorillaArmsElectricSparksRenderLayer.class,
                    new ZaldeviaSyncedLayerWrapper<>()
            );
            playerRenderer.addPatchedLayerAlways(
                    CyberwareStatusEffectRenderLayer.class,
                    new ZaldeviaSyncedLayerWrapper<>()
            );

            // The class is looked up by name first, so ZaldeviaBakedCyberwareLayer, which needs
            // Palladium types, is only created when that lookup succeeds.
            try {
                Class<?> packLayerClass = Class.forName("net.threetag.palladium.client.renderer.renderlayer.PackRenderLayerRenderer");
                playerRenderer.addPatchedLayerAlways(packLayerClass, new ZaldeviaBakedCyberwareLayer<>());
            } catch (ClassNotFoundException e) {
                // Palladium isn't installed
            }
        }
    }
}
