// Stand-in for Epic Fight's Collider: a hit shape by name.
package yesman.epicfight.api.collider;

public record Collider(String name) {
}
