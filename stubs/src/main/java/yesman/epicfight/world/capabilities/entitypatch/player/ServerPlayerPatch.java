// Stand-in for Epic Fight's ServerPlayerPatch: a server player's living motions, taken from its main-hand capability.
package yesman.epicfight.world.capabilities.entitypatch.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.model.Armature;

public class ServerPlayerPatch extends PlayerPatch<ServerPlayer> {

    public final Map<LivingMotions, StaticAnimation> livingMotions = new EnumMap<>(LivingMotions.class);

    public ServerPlayerPatch(ServerPlayer original, Armature armature) {
        super(original, armature);
    }

    /**
     * Sync is ignored here; Epic Fight sends the new motions to watching clients when set.
     */
    public void modifyLivingMotionByCurrentItem(boolean sync) {
        livingMotions.clear();
        livingMotions.putAll(getHoldingItemCapability(InteractionHand.MAIN_HAND).getLivingMotionModifier(this));
    }
}
