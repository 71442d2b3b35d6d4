// Stand-in for the main mod's cyberpsychosis head glitch layer.
package com.zaldevia.client.cyberpsychosis;

import com.zaldevia.client.PartsRenderLayer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public class CyberpsychosisHeadGlitchRenderLayer<T extends LivingEntity, M extends EntityModel<T>> extends PartsRenderLayer<T, M> {

    public CyberpsychosisHeadGlitchRenderLayer(M parentModel) {
        super(parentModel, "cyberpsychosis_head_glitch");
    }
}
