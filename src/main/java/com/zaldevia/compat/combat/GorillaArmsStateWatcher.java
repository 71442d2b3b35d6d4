package com.zaldevia.compat.combat;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * Refreshes a server player's living motions when the Gorilla Arms state is
 * first seen or changes, so the swapped {@code TWO_HAND} motions apply without
 * waiting for an item change.
 */
@Mod.EventBusSubscriber(modid = "zaldevia_epicfight_compat")
public final class GorillaArmsStateWatcher {

    /**
     * Weak keys mean an entry may vanish. That only costs one extra refresh on a later tick.
     */
    private static final Map<UUID, Boolean> LAST_ACTIVE = new WeakHashMap<>();

    private GorillaArmsStateWatcher() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at END, and on the server only.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        boolean active = GorillaArmsCombat.isActive(player);
        // put returns the previous value. Null means the player is first seen, and that also
        // triggers a refresh.
        Boolean previous = LAST_ACTIVE.put(player.m_20148_(), active);
        if (previous != null && previous == active) {
            return;
        }
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        if (patch != null) {
            patch.modifyLivingMotionByCurrentItem(true);
        }
    }
}
