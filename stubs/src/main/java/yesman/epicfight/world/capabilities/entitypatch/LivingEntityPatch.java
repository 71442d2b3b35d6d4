// Stand-in for Epic Fight's LivingEntityPatch: the Epic Fight side of a living entity, with its armature.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.model.Armature;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public class LivingEntityPatch<E extends LivingEntity> {

    private final E original;
    private final Armature armature;

    public LivingEntityPatch(E original, Armature armature) {
        this.original = original;
        this.armature = armature;
        EpicFightCapabilities.attach(original, this);
    }

    public E getOriginal() {
        return original;
    }

    public Armature getArmature() {
        return armature;
    }

    /** No item in this stand-in has a capability of its own. */
    public CapabilityItem getHoldingItemCapability(InteractionHand hand) {
        return CapabilityItem.EMPTY;
    }

    public float getImpact(InteractionHand hand) {
        return 0.5F;
    }
}
