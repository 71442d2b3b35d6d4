// Stand-in for the main mod's cyberware status effect layer.
package com.zaldevia.client.effect;

import com.zaldevia.client.PartsRenderLayer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public class CyberwareStatusEffectRenderLayer<T extends LivingEntity, M extends EntityModel<T>> extends PartsRenderLayer<T, M> {

    public CyberwareStatusEffectRenderLayer(M parentModel) {
        super(parentModel, "cyberware_status_effect");
    }
}
