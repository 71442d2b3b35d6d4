// Stand-in for Epic Fight's ColliderPreset.
package yesman.epicfight.gameasset;

import yesman.epicfight.api.collider.Collider;

public final class ColliderPreset {
    public static final Collider GOLEM_SWING_ARM = new Collider("golem_swing_arm");
}
