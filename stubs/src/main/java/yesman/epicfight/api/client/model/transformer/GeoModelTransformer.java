// Stand-in for Epic Fight's GeoModelTransformer: bakes GeckoLib bones into a SkinnedMesh, one partition per bone,
// each cube through its partition's part transformer.
package yesman.epicfight.api.client.model.transformer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import yesman.epicfight.api.client.model.MeshPartDefinition;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.client.model.transformer.HumanoidModelTransformer.PartTransformer;

public class GeoModelTransformer {

    private static final PartTransformer HEAD = new LimbPartTransformer("head", "Head", "Head", 1.5F);
    private static final PartTransformer CHEST = new ChestPartTransformer("chest");
    private static final PartTransformer RIGHT_ARM = new LimbPartTransformer("rightArm", "Arm_R", "Hand_R", 1.0F);
    private static final PartTransformer LEFT_ARM = new LimbPartTransformer("leftArm", "Arm_L", "Hand_L", 1.0F);
    private static final PartTransformer RIGHT_LEG = new LimbPartTransformer("rightLeg", "Thigh_R", "Leg_R", 0.375F);
    private static final PartTransformer LEFT_LEG = new LimbPartTransformer("leftLeg", "Thigh_L", "Leg_L", 0.375F);

    /** This stand-in knows no armor model kinds of its own: it bakes them into an empty mesh. */
    public SkinnedMesh transformArmorModel(HumanoidModel<?> humanoidModel) {
        return new SkinnedMesh(Map.of());
    }

    private static SkinnedMesh bakeMeshFromCubes(List<GeoModelPartition> partitions) {
        List<SkinnedMesh.Vertex> vertices = new ArrayList<>();
        Map<MeshPartDefinition, List<Integer>> indices = new LinkedHashMap<>();
        PartTransformer.IndexCounter indexCounter = new PartTransformer.IndexCounter();
        for (GeoModelPartition partition : partitions) {
            MeshPartDefinition part = partition.partTransformer().part;
            indices.putIfAbsent(part, new ArrayList<>());
            PoseStack poseStack = new PoseStack();
            partition.bone().applyPose(poseStack.m_85850_().m_252922_());
            for (GeoCube cube : partition.bone().getCubes()) {
                partition.partTransformer().bakeCube(poseStack, part, cube, vertices, indices, indexCounter);
            }
        }
        Map<String, SkinnedMesh.SkinnedMeshPart> parts = new LinkedHashMap<>();
        indices.forEach((part, partIndices) -> parts.put(part.name(), new SkinnedMesh.SkinnedMeshPart(partIndices.stream().map(vertices::get).toList())));
        return new SkinnedMesh(parts);
    }

    public static Vec3 getCenterOfCube(PoseStack poseStack, GeoCube cube) {
        Vector3f sum = new Vector3f();
        int count = 0;
        for (GeoQuad quad : cube.quads()) {
            for (GeoVertex vertex : quad.vertices()) {
                sum.add(PartTransformer.place(poseStack, vertex));
                count++;
            }
        }
        sum.div(count);
        return new Vec3(sum.x, sum.y, sum.z);
    }

    record GeoModelPartition(PartTransformer partTransformer, GeoBone bone) {}

    /** Weights a chest cube between the Chest and Torso joints along y, cutting its edges at the table's rows. */
    static class ChestPartTransformer extends PartTransformer {
        record VertexWeight(float yClipCoord, float chestWeight, float torsoWeight) {}

        /** Rows by y in pixels, ascending. */
        private static final VertexWeight[] WEIGHT_ALONG_Y = {
                new VertexWeight(12.0F, 0.0F, 1.0F), new VertexWeight(20.0F, 0.5F, 0.5F), new VertexWeight(24.0F, 1.0F, 0.0F)};

        ChestPartTransformer(String part) {
            super(part);
        }

        /** The first row at or above y (blocks). */
        static VertexWeight getYClipWeight(float y) {
            for (VertexWeight weight : WEIGHT_ALONG_Y) {
                if (weight.yClipCoord() >= y * 16.0F) return new VertexWeight(y, weight.chestWeight(), weight.torsoWeight());
            }
            VertexWeight last = WEIGHT_ALONG_Y[WEIGHT_ALONG_Y.length - 1];
            return new VertexWeight(y, last.chestWeight(), last.torsoWeight());
        }

        /** The rows strictly between minY and maxY (blocks). */
        static List<VertexWeight> getMiddleYClipWeights(float minY, float maxY) {
            List<VertexWeight> weights = new ArrayList<>();
            for (VertexWeight weight : WEIGHT_ALONG_Y) {
                if (weight.yClipCoord() > minY * 16.0F && weight.yClipCoord() < maxY * 16.0F) {
                    weights.add(new VertexWeight(weight.yClipCoord() / 16.0F, weight.chestWeight(), weight.torsoWeight()));
                }
            }
            return weights;
        }

        @Override
        void bakeCube(PoseStack poseStack, MeshPartDefinition partDefinition, GeoCube cube,
                      List<SkinnedMesh.Vertex> vertices, Map<MeshPartDefinition, List<Integer>> indices, IndexCounter indexCounter) {
            String[] joints = {"Chest", "Torso"};
            for (GeoQuad quad : cube.quads()) {
                GeoVertex[] corners = quad.vertices();
                for (int i = 0; i < corners.length; i++) {
                    Vector3f from = place(poseStack, corners[i]);
                    Vector3f to = place(poseStack, corners[(i + 1) % corners.length]);
                    VertexWeight weight = getYClipWeight(from.y);
                    add(vertices, indices, indexCounter, partDefinition, from, joints, weight.chestWeight(), weight.torsoWeight());
                    for (VertexWeight cut : getMiddleYClipWeights(Math.min(from.y, to.y), Math.max(from.y, to.y))) {
                        Vector3f at = new Vector3f(from).lerp(to, (cut.yClipCoord() - from.y) / (to.y - from.y));
                        add(vertices, indices, indexCounter, partDefinition, at, joints, cut.chestWeight(), cut.torsoWeight());
                    }
                }
            }
        }
    }

    /** Binds a limb cube to its upper joint, or, where its bend box holds the cube's centre, below bendY to the lower joint. */
    static class LimbPartTransformer extends PartTransformer {
        private final String upperJoint;
        private final String lowerJoint;
        private final float bendY;
        private final AABB bendBox;

        LimbPartTransformer(String part, String upperJoint, String lowerJoint, float bendY) {
            super(part);
            this.upperJoint = upperJoint;
            this.lowerJoint = lowerJoint;
            this.bendY = bendY;
            this.bendBox = new AABB(-1.0, bendY - 0.125, -1.0, 1.0, bendY + 0.125, 1.0);
        }

        @Override
        void bakeCube(PoseStack poseStack, MeshPartDefinition partDefinition, GeoCube cube,
                      List<SkinnedMesh.Vertex> vertices, Map<MeshPartDefinition, List<Integer>> indices, IndexCounter indexCounter) {
            boolean bend = bendBox.m_82390_(getCenterOfCube(poseStack, cube));
            for (GeoQuad quad : cube.quads()) {
                for (GeoVertex corner : quad.vertices()) {
                    Vector3f position = place(poseStack, corner);
                    String joint = bend && position.y < bendY ? lowerJoint : upperJoint;
                    add(vertices, indices, indexCounter, partDefinition, position, new String[]{joint}, 1.0F);
                }
            }
        }
    }
}
