// Stand-in for Epic Fight's Animations: the ones the mod plays.
package yesman.epicfight.gameasset;

import yesman.epicfight.api.animation.types.StaticAnimation;

public final class Animations {
    public static final StaticAnimation GREATSWORD_GUARD = new StaticAnimation("greatsword_guard");
    public static final StaticAnimation FIST_AUTO1 = new StaticAnimation("fist_auto1");
    public static final StaticAnimation FIST_AUTO2 = new StaticAnimation("fist_auto2");
    public static final StaticAnimation FIST_AUTO3 = new StaticAnimation("fist_auto3");
    public static final StaticAnimation FIST_DASH = new StaticAnimation("fist_dash");
    public static final StaticAnimation FIST_AIR_SLASH = new StaticAnimation("fist_air_slash");
}
