// Stand-in for Epic Fight's StaticAnimation: an animation by name.
package yesman.epicfight.api.animation.types;

public record StaticAnimation(String name) {
}
