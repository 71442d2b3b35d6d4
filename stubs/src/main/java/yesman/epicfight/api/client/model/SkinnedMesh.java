// Stand-in for Epic Fight's SkinnedMesh: parts of vertices bound to joints, drawn skinned by the joint poses.
package yesman.epicfight.api.client.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

public class SkinnedMesh {

    /** A vertex at its bind position in model space, bound to joints by name with weights. */
    public record Vertex(Vector3f position, String[] joints, float[] weights) {}

    public final Map<String, SkinnedMeshPart> parts;

    public SkinnedMesh(Map<String, SkinnedMeshPart> parts) {
        this.parts = parts;
    }

    /**
     * In this stub, colour, packed light and overlay are accepted but never written, and the
     * consumer gets only skinned positions. Epic Fight's mesh writes them with each vertex.
     */
    public void draw(PoseStack poseStack, MultiBufferSource buffer, RenderType renderType, int packedLight,
                     float red, float green, float blue, float alpha, int overlay, Armature armature, OpenMatrix4f[] poses) {
        VertexConsumer consumer = buffer.m_6299_(renderType);
        Matrix4f view = poseStack.m_85850_().m_252922_();
        Map<String, Matrix4f> skinnings = new HashMap<>();
        for (SkinnedMeshPart part : parts.values()) {
            if (part.isHidden()) continue;
            for (Vertex vertex : part.vertices) {
                Vector3f skinned = new Vector3f();
                for (int i = 0; i < vertex.joints().length; i++) {
                    Matrix4f skinning = skinnings.computeIfAbsent(vertex.joints()[i], name -> {
                        Joint joint = armature.searchJointByName(name);
                        return poses[joint.getId()].toMatrix().mul(joint.getToOrigin().toMatrix());
                    });
                    skinned.add(skinning.transformPosition(new Vector3f(vertex.position())).mul(vertex.weights()[i]));
                }
                consumer.addVertex(view.transformPosition(skinned));
            }
        }
    }

    public static class SkinnedMeshPart {
        public final List<Vertex> vertices;
        private boolean hidden;

        public SkinnedMeshPart(List<Vertex> vertices) {
            this.vertices = vertices;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public boolean isHidden() {
            return hidden;
        }
    }
}
