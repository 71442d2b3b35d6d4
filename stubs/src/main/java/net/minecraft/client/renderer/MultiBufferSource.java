// Stand-in for Minecraft's MultiBufferSource: a vertex buffer for each render type.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Vector3f;

public interface MultiBufferSource {

    VertexConsumer m_6299_(RenderType type);

    /** Keeps what was drawn, by render type, instead of sending it to a GPU. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, List<Vector3f>> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return drawn.computeIfAbsent(type, key -> new ArrayList<>())::add;
        }
    }
}
