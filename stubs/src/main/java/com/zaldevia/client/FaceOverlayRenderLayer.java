// Stand-in for the main mod's face overlay layer.
package com.zaldevia.client;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public class FaceOverlayRenderLayer<T extends LivingEntity, M extends EntityModel<T>> extends PartsRenderLayer<T, M> {

    public FaceOverlayRenderLayer(M parentModel) {
        super(parentModel, "face_overlay");
    }
}
