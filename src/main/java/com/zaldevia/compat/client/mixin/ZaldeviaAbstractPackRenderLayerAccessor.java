package com.zaldevia.compat.client.mixin;

import java.util.List;

import net.threetag.palladium.client.renderer.renderlayer.AbstractPackRenderLayer;
import net.threetag.palladium.condition.Condition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Duck-interface for reading the private meta fields {@code conditions} and
 * {@code thirdPersonConditions} from {@link AbstractPackRenderLayer}.
 */
@Mixin(value = AbstractPackRenderLayer.class, remap = false)
public interface ZaldeviaAbstractPackRenderLayerAccessor {

    /**
     * Mixin generates this getter, and because remap is off the string must match the target's
     * field name exactly.
     */
    @Accessor("conditions")
    List<Condition> zaldevia$getConditions();

    /**
     * Same contract as above, for the third-person list.
     */
    @Accessor("thirdPersonConditions")
    List<Condition> zaldevia$getThirdPersonConditions();
}
