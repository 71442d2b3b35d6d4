/*
 * Loads the mod once through the mod loader and checks both sides in one pass. Reloading Epic
 * Fight's renderers with the mod's bus must leave six wrapped layers on the player renderer. One
 * server tick for a player scored 2 in er_ga_state must then set the block guard motion and the
 * 2.2 attack speed.
 */
package com.zaldevia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.ModLoader;

import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.renderer.patched.entity.PPlayerRenderer;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

class LoadTest {

    /** The mod, loaded once for all tests by the stand-in Forge. */
    static final IEventBus MOD_BUS = ModLoader.loadMods().get("zaldevia_epicfight_compat");

    @Test
    void theModLoadsWithItsListenersOnBothBusesAndItsMixinsApplied() {
        ClientEngine engine = new ClientEngine();
        engine.reloadRenderers(MOD_BUS);
        // The cast assumes the first renderer in the engine's map is the patched player renderer.
        assertEquals(6, ((PPlayerRenderer) engine.renderers.values().iterator().next()).patchedLayers.size());

        Level level = new Level();
        level.m_6188_().m_83471_("V", level.m_6188_().addObjective("er_ga_state")).setScore(2);
        ServerPlayerPatch patch = new ServerPlayerPatch(new ServerPlayer(level, "V"), Armature.biped());
        // The plain tick alone must trigger the watcher; no tick event is posted by hand here.
        patch.getOriginal().tick();
        assertEquals(Map.of(LivingMotions.BLOCK, Animations.GREATSWORD_GUARD), patch.livingMotions);
        assertEquals(2.2F, patch.getAttackSpeed(InteractionHand.MAIN_HAND));
    }
}
