// Stand-in for Epic Fight's PlayerPatch: a player's patch, with its attack speed.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.api.model.Armature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {

    public PlayerPatch(T original, Armature armature) {
        super(original, armature);
    }

    public float getAttackSpeed(InteractionHand hand) {
        return 4.0F;
    }
}
