// Stand-in for Minecraft's VertexConsumer: takes each vertex where the pose has already placed it.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

@FunctionalInterface
public interface VertexConsumer {
    void addVertex(Vector3f position);
}
