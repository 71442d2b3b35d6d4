// Stand-in for the main mod's cyberpsychosis eye layer.
package com.zaldevia.client.cyberpsychosis;

import com.zaldevia.client.PartsRenderLayer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public class CyberpsychosisEyeRenderLayer<T extends LivingEntity, M extends EntityModel<T>> extends PartsRenderLayer<T, M> {

    public CyberpsychosisEyeRenderLayer(M parentModel) {
        super(parentModel, "cyberpsychosis_eyes");
    }
}
