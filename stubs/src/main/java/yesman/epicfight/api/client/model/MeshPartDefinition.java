// Stand-in for Epic Fight's MeshPartDefinition: a mesh part by name.
package yesman.epicfight.api.client.model;

public record MeshPartDefinition(String name) {
}
