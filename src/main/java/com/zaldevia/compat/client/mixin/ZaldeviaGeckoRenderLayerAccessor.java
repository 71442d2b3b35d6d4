package com.zaldevia.compat.client.mixin;

import net.threetag.palladium.compat.geckolib.renderlayer.GeckoRenderLayer;
import net.threetag.palladium.compat.geckolib.renderlayer.GeckoRenderLayerModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Duck-interface for reading the private {@code model} field from
 * {@link GeckoRenderLayer}.
 */
@Mixin(value = GeckoRenderLayer.class, remap = false)
public interface ZaldeviaGeckoRenderLayerAccessor {

    /**
     * The {@link GeckoRenderLayerModel} instance held by this layer.
     */
    @Accessor("model")
    GeckoRenderLayerModel zaldevia$getModel();
}
