// Stand-in for Epic Fight's HumanoidModelTransformer: its part transformers, which bake cubes into mesh vertices.
package yesman.epicfight.api.client.model.transformer;

import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoVertex;
import yesman.epicfight.api.client.model.MeshPartDefinition;
import yesman.epicfight.api.client.model.SkinnedMesh;

public abstract class HumanoidModelTransformer {

    public abstract static class PartTransformer {
        final MeshPartDefinition part;

        protected PartTransformer(String part) {
            this.part = new MeshPartDefinition(part);
        }

        abstract void bakeCube(PoseStack poseStack, MeshPartDefinition partDefinition, GeoCube cube,
                               List<SkinnedMesh.Vertex> vertices, Map<MeshPartDefinition, List<Integer>> indices, IndexCounter indexCounter);

        static Vector3f place(PoseStack poseStack, GeoVertex vertex) {
            return poseStack.m_85850_().m_252922_().transformPosition(new Vector3f(vertex.position()));
        }

        static void add(List<SkinnedMesh.Vertex> vertices, Map<MeshPartDefinition, List<Integer>> indices, IndexCounter indexCounter,
                        MeshPartDefinition partDefinition, Vector3f position, String[] joints, float... weights) {
            vertices.add(new SkinnedMesh.Vertex(position, joints, weights));
            indices.get(partDefinition).add(indexCounter.next++);
        }

        public static class IndexCounter {
            int next;
        }
    }
}
