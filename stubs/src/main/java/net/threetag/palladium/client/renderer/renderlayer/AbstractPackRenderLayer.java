// Stand-in for Palladium's AbstractPackRenderLayer: a pack layer's conditions and hidden body parts.
package net.threetag.palladium.client.renderer.renderlayer;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.entity.BodyPart;

public abstract class AbstractPackRenderLayer implements IPackRenderLayer {

    private final List<Condition> conditions;
    private final List<Condition> thirdPersonConditions;
    private final List<BodyPart> hiddenBodyParts;

    protected AbstractPackRenderLayer(List<Condition> conditions, List<Condition> thirdPersonConditions, List<BodyPart> hiddenBodyParts) {
        this.conditions = conditions;
        this.thirdPersonConditions = thirdPersonConditions;
        this.hiddenBodyParts = hiddenBodyParts;
    }

    @Override
    public List<BodyPart> getHiddenBodyParts(LivingEntity entity) {
        return hiddenBodyParts;
    }

    public boolean isShownFor(Entity entity) {
        return IPackRenderLayer.conditionsFulfilled(entity, conditions, thirdPersonConditions);
    }
}
