/*
 * Checks the server-side Gorilla Arms combat changes, which are driven by a player's score in the
 * er_ga_state objective. With a score of 2 and a bare main hand, the player must get one shared
 * heavy fist capability: greatsword category, two-handed style, slower attack speed and higher
 * impact. The off hand, a held item, other scores and a missing objective must keep the normal
 * values. A third test checks that the watcher rebuilds the patch's living motions on first sight,
 * and afterwards only when the state changes on the server player's own tick.
 */
package com.zaldevia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

class GorillaArmsTest {

    /** The watcher is on the Forge bus once the mod is loaded. */
    static final Object MOD_BUS = LoadTest.MOD_BUS;

    private final Level level = new Level();
    /**
     * JUnit creates a new instance for each test by default, so each test gets its own level and
     * scoreboard.
     */
    private final Scoreboard scoreboard = level.m_6188_();

    private ServerPlayerPatch player(String name, Integer state) {
        // A null state skips the score entirely, which gives an unscored player on this
        // scoreboard.
        if (state != null) scoreboard.m_83471_(name, scoreboard.addObjective("er_ga_state")).setScore(state);
        return new ServerPlayerPatch(new ServerPlayer(level, name), Armature.biped());
    }

    private static List<Object> combat(ServerPlayerPatch patch, InteractionHand hand) {
        // Bundling capability, attack speed and impact lets one assertEquals compare all three for
        // a hand.
        return List.of(patch.getHoldingItemCapability(hand), patch.getAttackSpeed(hand), patch.getImpact(hand));
    }

    @Test
    void anActiveBareMainHandSwingsTheHeavyFistComboBuiltOnce() {
        ServerPlayerPatch patch = player("active", 2);
        CapabilityItem heavy = patch.getHoldingItemCapability(InteractionHand.MAIN_HAND);
        // The expected impact is the normal 0.5 times 2.5, that is 1.25, and attack speed goes
        // from the normal 4.0 to 2.2.
        assertEquals(List.of(heavy, 2.2F, 0.5F * 2.5F), combat(patch, InteractionHand.MAIN_HAND));
        assertEquals(List.of(CapabilityItem.WeaponCategories.GREATSWORD, CapabilityItem.Styles.TWO_HAND,
                        List.of(Animations.FIST_AUTO1, Animations.FIST_AUTO2, Animations.FIST_AUTO3, Animations.FIST_DASH, Animations.FIST_AIR_SLASH)),
                List.of(heavy.getWeaponCategory(), heavy.getStyle(patch), heavy.getAutoAttackMotion(patch)));
        // assertSame proves that a second active player gets the very same capability instance
        // rather than a new one.
        assertSame(heavy, player("another", 2).getHoldingItemCapability(InteractionHand.MAIN_HAND));
    }

    @Test
    void theOffHandAnItemInHandAnotherScoreOrNoScoreKeepTheNormalValues() {
        List<Object> normal = List.of(CapabilityItem.EMPTY, 4.0F, 0.5F);
        assertEquals(normal, combat(player("active", 2), InteractionHand.OFF_HAND));
        ServerPlayerPatch holding = player("holding", 2);
        holding.getOriginal().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack("iron_sword"));
        // The cases are an item in the main hand, no score, states 1 and 3, and a player in a
        // fresh level whose scoreboard never had the objective added.
        for (ServerPlayerPatch patch : List.of(holding, player("unscored", null), player("state1", 1), player("state3", 3),
                new ServerPlayerPatch(new ServerPlayer(new Level(), "noObjective"), Armature.biped()))) {
            assertEquals(normal, combat(patch, InteractionHand.MAIN_HAND));
        }
    }

    @Test
    void theWatcherRefreshesLivingMotionsOnFirstSightAndOnEachServerTickEndThatChangesTheState() {
        ServerPlayerPatch patch = player("watched", 0);
        ServerPlayer player = patch.getOriginal();
        // The seeded IDLE entry shows whether a refresh happened: the first tick at state 0 must
        // clear it to an empty map.
        patch.livingMotions.put(LivingMotions.IDLE, Animations.FIST_AUTO1);
        player.tick();
        assertEquals(Map.of(), patch.livingMotions);

        scoreboard.m_83471_("watched", scoreboard.m_83477_("er_ga_state")).setScore(2);
        // Neither a START phase tick nor a client player's tick with the same UUID may count, so
        // the map stays empty until the server player itself ticks.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        AbstractClientPlayer client = new AbstractClientPlayer(level, "watched");
        client.setUUID(player.m_20148_());
        client.tick();
        assertEquals(Map.of(), patch.livingMotions);
        player.tick();
        assertEquals(Map.of(LivingMotions.BLOCK, Animations.GREATSWORD_GUARD), patch.livingMotions);

        // Only the held item changes and the score stays at 2; the test expects the guard motion
        // to stay as it was after the next tick.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack("iron_sword"));
        player.tick();
        assertEquals(Map.of(LivingMotions.BLOCK, Animations.GREATSWORD_GUARD), patch.livingMotions);
    }
}
