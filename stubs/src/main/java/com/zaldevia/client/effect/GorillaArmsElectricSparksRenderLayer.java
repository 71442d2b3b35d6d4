// Stand-in for the main mod's Gorilla Arms electric sparks layer.
package com.zaldevia.client.effect;

import com.zaldevia.client.PartsRenderLayer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public class GorillaArmsElectricSparksRenderLayer<T extends LivingEntity, M extends EntityModel<T>> extends PartsRenderLayer<T, M> {

    public GorillaArmsElectricSparksRenderLayer(M parentModel) {
        super(parentModel, "gorilla_arms_sparks");
    }
}
