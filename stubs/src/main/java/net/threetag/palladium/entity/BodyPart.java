// Stand-in for Palladium's BodyPart: the player's parts and overlays, and which of them an entity's shown pack layers hide.
package net.threetag.palladium.entity;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.client.renderer.renderlayer.PackRenderLayerManager;

public enum BodyPart {
    HEAD, HEAD_OVERLAY, CHEST, CHEST_OVERLAY, RIGHT_ARM, RIGHT_ARM_OVERLAY,
    LEFT_ARM, LEFT_ARM_OVERLAY, RIGHT_LEG, RIGHT_LEG_OVERLAY, LEFT_LEG, LEFT_LEG_OVERLAY;

    /**
     * This stub ignores isFirstPerson, unlike Palladium's own method, which uses it when it
     * collects the hidden parts.
     */
    public static ModifiedBodyPartResult getModifiedBodyParts(LivingEntity entity, boolean isFirstPerson) {
        Set<BodyPart> hidden = EnumSet.noneOf(BodyPart.class);
        PackRenderLayerManager.forEachLayer(entity, (context, layer) -> {
            if (layer.isShownFor(entity)) hidden.addAll(layer.getHiddenBodyParts(entity));
        });
        return new ModifiedBodyPartResult(hidden);
    }

    public record ModifiedBodyPartResult(Set<BodyPart> hidden) {
        public boolean isHiddenOrRemoved(BodyPart bodyPart) {
            return hidden.contains(bodyPart);
        }
    }
}
