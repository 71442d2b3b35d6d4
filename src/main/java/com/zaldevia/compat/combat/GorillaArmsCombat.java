package com.zaldevia.compat.combat;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;

import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.ColliderPreset;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCapability;

/**
 * Gorilla Arms: heavy two-handed fist swings for a bare-handed player.
 *
 * The state is read from the {@code er_ga_state} scoreboard objective; while it
 * is active, an empty main hand resolves to a greatsword-category capability in
 * the {@code TWO_HAND} style that plays the fist combo. Impact is boosted
 * through the gated {@code getImpact} mixin.
 */
public final class GorillaArmsCombat {

    /**
     * Scores are looked up under the entity's score holder name. A missing objective or score
     * counts as inactive.
     */
    private static final String STATE_OBJECTIVE = "er_ga_state";
    /**
     * Only this exact score turns the arms on. Any other value, including 1, leaves normal combat
     * in place.
     */
    private static final int STATE_ACTIVE = 2;

    /** Impact multiplier applied to gorilla-arm fist hits. */
    public static final float IMPACT_MULTIPLIER = 2.5F;

    /** Attack speed returned for gorilla-arm fist swings. */
    public static final float ATTACK_SPEED = 2.2F;

    /**
     * One instance is shared by every player and built on the first request.
     */
    private static CapabilityItem heavyCapability;

    private GorillaArmsCombat() {
    }

    /**
     * True when this player is attacking bare-handed with the main hand while
     * Gorilla Arms is active.
     */
    public static boolean appliesTo(LivingEntityPatch<?> entityPatch, InteractionHand hand) {
        // Off-hand calls keep their normal capability, speed and impact.
        if (hand != InteractionHand.MAIN_HAND) {
            return false;
        }
        LivingEntity liveEntity = entityPatch.getOriginal();
        // Only players with an empty main hand qualify. Anything else falls through to the normal
        // path.
        if (!(liveEntity instanceof Player) || !liveEntity.m_21120_(InteractionHand.MAIN_HAND).m_41619_()) {
            return false;
        }
        return isActive(liveEntity);
    }

    public static boolean isActive(Entity entity) {
        return readState(entity) == STATE_ACTIVE;
    }

    /**
     * Every missing link (entity, level, scoreboard, objective or holder name) yields 0, which
     * never equals STATE_ACTIVE.
     */
    private static int readState(Entity entity) {
        if (entity == null) {
            return 0;
        }
        Level level = entity.m_9236_();
        if (level == null) {
            return 0;
        }
        Scoreboard scoreboard = level.m_6188_();
        if (scoreboard == null) {
            return 0;
        }
        Objective objective = scoreboard.m_83477_(STATE_OBJECTIVE);
        if (objective == null) {
            return 0;
        }
        String scoreHolder = entity.m_6302_();
        // A blank holder name, or a holder with no score for this objective, reads as 0 before any
        // score is fetched.
        if (scoreHolder == null || scoreHolder.isBlank() || !scoreboard.m_83461_(scoreHolder, objective)) {
            return 0;
        }
        return scoreboard.m_83471_(scoreHolder, objective).m_83400_();
    }

    /**
     * The two-handed greatsword-category capability used for the empty main hand
     * while Gorilla Arms is active. Built once and cached.
     */
    public static CapabilityItem heavyCapability() {
        // Built lazily, so the sound and particle suppliers are resolved on first use rather than
        // at class load.
        if (heavyCapability == null) {
            heavyCapability = WeaponCapability.builder()
                    .category(CapabilityItem.WeaponCategories.GREATSWORD)
                    .styleProvider(entityPatch -> CapabilityItem.Styles.TWO_HAND)
                    .collider(ColliderPreset.GOLEM_SWING_ARM)
                    .reach(0.6F)
                    .canBePlacedOffhand(false)
                    .swingSound(EpicFightSounds.WHOOSH_BIG.get())
                    .hitSound(EpicFightSounds.BLUNT_HIT_HARD.get())
                    .hitParticle(EpicFightParticles.HIT_BLUNT.get())
                    .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.BLOCK, Animations.GREATSWORD_GUARD)
                    // The stock fist combo, played in the two-handed style.
                    .newStyleCombo(CapabilityItem.Styles.TWO_HAND,
                            Animations.FIST_AUTO1, Animations.FIST_AUTO2,
                            Animations.FIST_AUTO3, Animations.FIST_DASH, Animations.FIST_AIR_SLASH)
                    .build();
        }
        return heavyCapability;
    }
}
