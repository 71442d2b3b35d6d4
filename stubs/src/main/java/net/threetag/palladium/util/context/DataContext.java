// Stand-in for Palladium's DataContext: the entity a layer or condition is asked about.
package net.threetag.palladium.util.context;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public record DataContext(Entity entity) {

    public static DataContext forEntity(Entity entity) {
        return new DataContext(entity);
    }

    public LivingEntity getLivingEntity() {
        return entity instanceof LivingEntity living ? living : null;
    }
}
