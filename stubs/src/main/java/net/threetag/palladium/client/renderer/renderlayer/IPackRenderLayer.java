// Stand-in for Palladium's IPackRenderLayer: a layer from a pack, the body parts it hides, and its conditions check.
package net.threetag.palladium.client.renderer.renderlayer;

import java.util.List;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.entity.BodyPart;
import net.threetag.palladium.util.context.DataContext;

public interface IPackRenderLayer {

    void render(DataContext context, PoseStack poseStack, MultiBufferSource bufferSource, EntityModel<Entity> parentModel, int packedLight,
                float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch);

    List<BodyPart> getHiddenBodyParts(LivingEntity entity);

    /** True when every condition, and every third-person one, holds for the entity. */
    static boolean conditionsFulfilled(Entity entity, List<Condition> conditions, List<Condition> thirdPersonConditions) {
        DataContext context = DataContext.forEntity(entity);
        return Stream.concat(conditions.stream(), thirdPersonConditions.stream()).allMatch(condition -> condition.active(context));
    }
}
