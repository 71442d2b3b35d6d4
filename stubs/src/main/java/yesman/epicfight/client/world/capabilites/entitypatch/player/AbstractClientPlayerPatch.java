// Stand-in for Epic Fight's AbstractClientPlayerPatch: a client player's patch.
package yesman.epicfight.client.world.capabilites.entitypatch.player;

import net.minecraft.client.player.AbstractClientPlayer;

import yesman.epicfight.api.model.Armature;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class AbstractClientPlayerPatch<T extends AbstractClientPlayer> extends PlayerPatch<T> {

    public AbstractClientPlayerPatch(T original, Armature armature) {
        super(original, armature);
    }
}
