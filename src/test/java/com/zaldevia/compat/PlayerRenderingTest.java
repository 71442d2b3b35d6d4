/*
 * Tests client rendering through Epic Fight's patched player renderer after the mod's bus has
 * reloaded the renderers. The main mod's layers must get ZaldeviaSyncedLayerWrapper, and
 * Palladium's pack layer must get ZaldeviaBakedCyberwareLayer. Each frame renders into a
 * BufferSource whose drawn map collects the placed vertices by render type. The tests check those
 * vertices against vanilla arm boxes or Gecko cubes moved by Epic Fight skinning matrices. The
 * later tests drive GeoModelTransformer directly and select the bake variant with two static flags
 * on ZaldeviaBakedCyberwareLayer, which bake() clears again after every bake.
 */
package com.zaldevia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zaldevia.client.FaceOverlayRenderLayer;
import com.zaldevia.client.cyberpsychosis.CyberpsychosisEyeRenderLayer;
import com.zaldevia.client.cyberpsychosis.CyberpsychosisHeadGlitchRenderLayer;
import com.zaldevia.client.effect.CyberwareStatusEffectRenderLayer;
import com.zaldevia.client.effect.GorillaArmsElectricSparksRenderLayer;
import com.zaldevia.client.painting.CyberwarePaintClientState;
import com.zaldevia.compat.client.layer.ZaldeviaBakedCyberwareLayer;
import com.zaldevia.compat.client.layer.ZaldeviaSyncedLayerWrapper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.threetag.palladium.client.renderer.renderlayer.PackRenderLayerManager;
import net.threetag.palladium.client.renderer.renderlayer.PackRenderLayerRenderer;
import net.threetag.palladium.compat.geckolib.renderlayer.GeckoRenderLayer;
import net.threetag.palladium.compat.geckolib.renderlayer.GeckoRenderLayerModel;
import net.threetag.palladium.entity.BodyPart;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.client.model.transformer.GeoModelTransformer;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.renderer.patched.entity.PPlayerRenderer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

class PlayerRenderingTest {

    /**
     * The right-arm box serves both as bone geometry and as the expected shape; corners() turns it
     * into the positions that a baked or drawn copy must match.
     */
    private static final GeoCube ARM_CUBE = GeoCube.box(0.25F, 0.6F, -0.1F, 0.4F, 1.3F, 0.1F);

    private final Level level = new Level();
    private final AbstractClientPlayer player = new AbstractClientPlayer(level, "V");
    /**
     * This field is not final, so a test can swap in a patch with a smaller armature before
     * rendering.
     */
    private AbstractClientPlayerPatch<AbstractClientPlayer> patch = new AbstractClientPlayerPatch<>(player, Armature.biped());
    private final PlayerRenderer renderer = new PlayerRenderer();
    private final ClientEngine engine = new ClientEngine();
    /**
     * Field initialisers run before the constructor body, so this renderer is fetched before
     * reloadRenderers runs; the tests rely on the reload changing this same instance.
     */
    private final PPlayerRenderer patched = (PPlayerRenderer) engine.renderers.get(EntityType.f_20532_);

    PlayerRenderingTest() {
        // Reloading with the mod's bus is what fills patchedLayers, and each test instance gets a
        // fresh engine.
        engine.reloadRenderers(LoadTest.MOD_BUS);
    }

    /**
     * A new buffer for each call keeps frames apart, so one frame's vertices can be compared with
     * another's.
     */
    private Map<RenderType, List<Vector3f>> frame() {
        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        patched.render(player, patch, renderer, new PoseStack(), buffer, 0, 0);
        return buffer.drawn;
    }

    /**
     * Uses the same render type factory the layers draw with, so the result works as a key into
     * drawn.
     */
    private static RenderType texture(String name) {
        return RenderType.m_110431_(new ResourceLocation("zaldevia", name));
    }

    @Test
    void patchedRenderersGetAWrapperForEachLayerOnlyOnThePlayerRenderer() {
        // Adds a second patched renderer under another entity type and reloads again, to check
        // that only the player renderer receives wrappers.
        PPlayerRenderer other = new PPlayerRenderer();
        engine.renderers.put(new EntityType<>("zombie"), other);
        engine.reloadRenderers(LoadTest.MOD_BUS);

        Map<Class<?>, ?> layers = patched.patchedLayers;
        // Comparing the keySet as a list also fixes the order, so patchedLayers must iterate in
        // exactly this order.
        assertEquals(List.of(FaceOverlayRenderLayer.class, CyberpsychosisEyeRenderLayer.class, CyberpsychosisHeadGlitchRenderLayer.class,
                GorillaArmsElectricSparksRenderLayer.class, CyberwareStatusEffectRenderLayer.class, PackRenderLayerRenderer.class),
                List.copyOf(layers.keySet()));
        // Only two wrapper types are checked: the synced wrapper for the face overlay and the
        // baked cyberware layer for Palladium's pack layer.
        assertEquals(ZaldeviaSyncedLayerWrapper.class, layers.get(FaceOverlayRenderLayer.class).getClass());
        assertEquals(ZaldeviaBakedCyberwareLayer.class, layers.get(PackRenderLayerRenderer.class).getClass());
        assertTrue(other.patchedLayers.isEmpty());
    }

    /** The right arm box as vanilla draws it in Epic Fight's model space, its part scaled as given. */
    private static List<Vector3f> vanillaRightArm(float scale) {
        ModelPart arm = new PlayerModel<>().f_102811_;
        arm.f_233553_ = arm.f_233554_ = arm.f_233555_ = scale;
        PoseStack poseStack = new PoseStack();
        // The translation is applied after the mirror on x and y, so it moves in the mirrored
        // space; swapping the two calls would change every expected corner.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0, -1.501F, 0);
        List<Vector3f> corners = new ArrayList<>();
        // The method reference adds each corner in draw order, which is the order the drawn
        // sublist is compared in.
        arm.render(poseStack, corners::add);
        return corners;
    }

    private Matrix4f skinning(String jointName) {
        Joint joint = patch.getArmature().searchJointByName(jointName);
        // JOML's mul puts the to-origin matrix on the right, so a point is first moved relative to
        // the joint and then by the joint's current pose matrix.
        return patch.getArmature().getPoseMatrices()[joint.getId()].toMatrix().mul(joint.getToOrigin().toMatrix());
    }

    private static void assertAllNear(List<Vector3f> expected, List<Vector3f> actual) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            // Points are matched in order, each within 1e-4, and a failure message prints both
            // whole lists.
            if (expected.get(i).distance(actual.get(i)) > 1e-4F) throw new AssertionError(expected + " but was " + actual);
        }
    }

    @Test
    void aWrappedLayerDrawsThePartsWhereTheJointsPutThemAndGivesThemBack() {
        renderer.layers.add(new FaceOverlayRenderLayer<>(renderer.model));
        // Rotates the Arm_R joint by -1.2 about X, then by 0.3 about Z; skinning() later reads the
        // resulting pose from the same armature.
        patch.getArmature().searchJointByName("Arm_R").animation.rotateX(-1.2F).rotateZ(0.3F);
        ModelPart arm = renderer.model.f_102811_;
        // This vanilla rotation must not show in the drawn arm, yet the part must still hold it
        // afterwards.
        arm.f_104203_ = 0.4F;

        // The test takes vertices 24 to 31 of the face overlay draw as the right arm's eight
        // corners.
        List<Vector3f> drawn = frame().get(texture("face_overlay")).subList(24, 32);

        Matrix4f skinning = skinning("Arm_R");
        // The expected corners come from a fresh arm at scale 1.02 with default rotation, moved by
        // the Arm_R skinning matrix, so the joint pose replaces the 0.4 vanilla rotation.
        assertAllNear(vanillaRightArm(1.02F).stream().map(skinning::transformPosition).toList(), drawn);
        // Afterwards every listed field of the part must be back at these values, including the
        // 0.4 set before the frame, so the wrapper must restore whatever it changed.
        assertEquals(List.of(-5.0F, 2.0F, 0.0F, 0.4F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F), List.of(arm.f_104200_, arm.f_104201_, arm.f_104202_,
                arm.f_104203_, arm.f_104204_, arm.f_104205_, arm.f_233553_, arm.f_233554_, arm.f_233555_));
    }

    @Test
    void aJointTheArmatureLacksLeavesItsPartAloneAndNoPlayerModelDrawsNothing() {
        Joint root = new Joint(0, "Root", null, 0, 0, 0);
        // This armature has only Root and a Chest joint 1.125 above it, so it has no Arm_R for the
        // arm part.
        patch = new AbstractClientPlayerPatch<>(player, new Armature(root, new Joint(1, "Chest", root, 0, 1.125F, 0)));
        renderer.layers.add(new FaceOverlayRenderLayer<>(renderer.model));
        // Without that joint, the arm must be drawn exactly as vanilla draws it, at scale 1.0 and
        // with no skinning.
        assertAllNear(vanillaRightArm(1.0F), frame().get(texture("face_overlay")).subList(24, 32));

        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        // Calls the wrapper directly with a layer whose parent is a plain HumanoidModel; the test
        // expects nothing to be drawn for that model.
        new ZaldeviaSyncedLayerWrapper<AbstractClientPlayer, AbstractClientPlayerPatch<AbstractClientPlayer>, HumanoidModel<AbstractClientPlayer>>()
                .render(player, patch, new FaceOverlayRenderLayer<>(new HumanoidModel<>()), new PoseStack(), buffer, 0,
                        patch.getArmature().getPoseMatrices(), 0, 0, 0, 0);
        assertTrue(buffer.drawn.isEmpty());
    }

    @Test
    void meshPartsThatPalladiumHidesAreHiddenEachOnItsOwn() {
        // This layer has a texture but no model and is used only for the three body parts it
        // hides.
        PackRenderLayerManager.addLayer(player, layer("none", null, BodyPart.CHEST, BodyPart.LEFT_ARM_OVERLAY, BodyPart.HEAD_OVERLAY));
        frame();
        List<String> hidden = new ArrayList<>();
        patched.mesh.parts.forEach((name, part) -> {
            if (part.isHidden()) hidden.add(name);
        });
        // CHEST, LEFT_ARM_OVERLAY and HEAD_OVERLAY must hide torso, leftSleeve and hat and nothing
        // else; the list follows the mesh's part order, not the order the parts were given in.
        assertEquals(List.of("hat", "torso", "leftSleeve"), hidden);
    }

    private static GeoBone bone(String name, GeoCube cube) {
        // Every bone made here gets the same three numbers and an X rotation of 0.5; the rest-pose
        // bake test shows that such rotations leave the baked corners unchanged.
        GeoBone bone = new GeoBone(name, null, 5, 22, 0, cube);
        bone.setRotX(0.5F);
        return bone;
    }

    private static GeckoRenderLayer layer(String texture, GeoBone rightArm, BodyPart... hidden) {
        // A null texture or a null right arm is passed on as null, and every other model slot
        // stays null.
        return new GeckoRenderLayer(rightArm == null ? null : new GeckoRenderLayerModel<>(null, null, rightArm, null, null, null),
                texture == null ? null : new ResourceLocation("zaldevia", texture), null, List.of(), List.of(hidden));
    }

    private void addCyberware(GeckoRenderLayer... layers) {
        renderer.layers.add(new PackRenderLayerRenderer<>(renderer.model));
        // Adds Palladium's pack layer to the vanilla renderer, then registers each Gecko layer for
        // this player.
        for (GeckoRenderLayer layer : layers) PackRenderLayerManager.addLayer(player, layer);
    }

    private static List<Vector3f> corners(GeoCube cube, Matrix4f move) {
        List<Vector3f> corners = new ArrayList<>();
        for (GeoQuad quad : cube.quads()) {
            if (quad == null) continue;
            // Each vertex is copied before it is moved, because JOML's transformPosition
            // overwrites the vector it is given and would otherwise write into whatever position()
            // returns.
            for (GeoVertex vertex : quad.vertices()) corners.add(move.transformPosition(new Vector3f(vertex.position())));
        }
        return corners;
    }

    @Test
    void cyberwareIsBakedAndDrawnInTheLivePoseWithItsPaintedTextureWhileTheGeckoLayerDrawsNothing() {
        GeckoRenderLayer blades = layer("blades", bone("armorRightArm", ARM_CUBE));
        addCyberware(blades);
        // Paints the blades texture red for this player only, so the baked copy must draw under
        // blades_red.
        CyberwarePaintClientState.paint(player, blades.cachedTexture, new ResourceLocation("zaldevia", "blades_red"));
        patch.getArmature().searchJointByName("Arm_R").animation.rotateX(-1.2F);

        Map<RenderType, List<Vector3f>> drawn = frame();

        // The baked cube is drawn in the live pose: its corners are the rest cube moved by the
        // Arm_R skinning matrix.
        assertAllNear(corners(ARM_CUBE, skinning("Arm_R")), drawn.get(texture("blades_red")));
        // Inside the patched render, the Gecko layer's own draw under the plain blades texture
        // must collapse to a single point.
        assertEquals(1, new HashSet<>(drawn.get(texture("blades"))).size());
        MultiBufferSource.BufferSource outside = new MultiBufferSource.BufferSource();
        // Called outside Epic Fight, the same pack layer draws the whole box with eight distinct
        // corners.
        renderer.layers.get(0).m_6494_(new PoseStack(), outside, 0, player, 0, 0, 0, 0, 0, 0);
        assertEquals(8, new HashSet<>(outside.drawn.get(texture("blades"))).size());
    }

    @Test
    void theShellVariantIsBakedOnceForArmMountedLayersWhileGorillaArmsIsActive() {
        addCyberware(layer("mounted", bone("armorRightArm", ARM_CUBE)), layer("replacing", bone("armorRightArm", ARM_CUBE), BodyPart.RIGHT_ARM));
        // Bakes draw into Minecraft's own buffer under this render type, so the list's growth
        // counts the vertices baked in each frame.
        List<Vector3f> bakeRenders = Minecraft.m_91087_().m_91269_().m_110104_().drawn.computeIfAbsent(RenderType.m_110481_(), type -> new ArrayList<>());
        List<Integer> bakedVertices = new ArrayList<>();
        List<Map<RenderType, List<Vector3f>>> frames = new ArrayList<>();
        for (int frame = 0; frame < 4; frame++) {
            // The score switches to 2 before frame 2, so frames 0 and 1 are inactive and frames 2
            // and 3 are active.
            if (frame == 2) level.m_6188_().m_83471_("V", level.m_6188_().addObjective("er_ga_state")).setScore(2);
            int before = bakeRenders.size();
            frames.add(frame());
            bakedVertices.add(bakeRenders.size() - before);
        }
        // Frame 0 bakes both layers at 24 vertices each and frame 1 reuses them. Frame 2 bakes 24
        // for the shell variant, while the layer hiding RIGHT_ARM gets no new bake, and frame 3
        // reuses the result.
        assertEquals(List.of(48, 0, 24, 0), bakedVertices);
        assertNotEquals(frames.get(1).get(texture("mounted")), frames.get(3).get(texture("mounted")));
        // The layer that replaces the right arm must draw the same before and after activation,
        // while the mounted one moves.
        assertEquals(frames.get(1).get(texture("replacing")), frames.get(3).get(texture("replacing")));
    }

    @Test
    void aLayerWithNoTextureOrNoModelIsSkippedAndTheRestStillDraw() {
        // The first layer has no texture, the second no model and the third both, so only the
        // third may appear in drawn.
        addCyberware(layer(null, bone("armorRightArm", ARM_CUBE)), layer("modelless", null), layer("kept", bone("armorRightArm", ARM_CUBE)));
        Map<RenderType, List<Vector3f>> drawn = frame();
        assertEquals(List.of(texture("kept")), List.copyOf(drawn.keySet()));
        assertEquals(48, drawn.get(texture("kept")).size());
    }

    private static SkinnedMesh bake(GeckoRenderLayerModel<?> model, boolean shell, boolean cyberware) {
        // The flags are static, so they are set just before the bake and cleared in finally; a
        // bake that throws would otherwise leave them set for later tests.
        ZaldeviaBakedCyberwareLayer.isOffsettingToGorillaShell = shell;
        ZaldeviaBakedCyberwareLayer.isBakingCyberware = cyberware;
        try {
            return new GeoModelTransformer().transformArmorModel(model);
        } finally {
            ZaldeviaBakedCyberwareLayer.isOffsettingToGorillaShell = ZaldeviaBakedCyberwareLayer.isBakingCyberware = false;
        }
    }

    private static List<Vector3f> positions(SkinnedMesh mesh, String part) {
        return mesh.parts.get(part).vertices.stream().map(SkinnedMesh.Vertex::position).toList();
    }

    @Test
    void aGeckoModelIsBakedFromItsSixBonesAtRestWithArmsOffsetOnlyInTheShellVariant() {
        // The root's Y rotation and the arm's Z offset would move the arm if the bake used the
        // bone pose, yet the plain bake must still give the untransformed corners.
        GeoBone root = new GeoBone("root", null, 0, 0, 0);
        root.setRotY(1.0F);
        GeoBone rightArm = new GeoBone("armorRightArm", root, 5, 22, 0, ARM_CUBE);
        rightArm.setPosZ(3.0F);
        // This box has zero depth in Z, and the test expects its head part to hold 8 vertices.
        GeoBone head = new GeoBone("armorHead", root, 0, 24, 0, GeoCube.box(-0.25F, 1.5F, -0.25F, 0.25F, 2.0F, -0.25F));
        GeckoRenderLayerModel<?> model = new GeckoRenderLayerModel<>(head, bone("armorBody", ARM_CUBE), rightArm,
                bone("armorLeftArm", ARM_CUBE), bone("armorRightLeg", ARM_CUBE), bone("armorLeftLeg", ARM_CUBE));

        SkinnedMesh plain = bake(model, false, false);
        SkinnedMesh shell = bake(model, true, false);

        assertEquals(List.of("head", "chest", "rightArm", "leftArm", "rightLeg", "leftLeg"), List.copyOf(plain.parts.keySet()));
        assertEquals(8, plain.parts.get("head").vertices.size());
        List<Vector3f> rest = corners(ARM_CUBE, new Matrix4f());
        assertAllNear(rest, positions(plain, "rightArm"));
        assertAllNear(rest, positions(plain, "leftArm"));
        // The shell variant shifts the right arm 1/16 along +X and the left arm 1/16 along -X,
        // while the legs stay at rest.
        assertAllNear(corners(ARM_CUBE, new Matrix4f().translation(1 / 16.0F, 0, 0)), positions(shell, "rightArm"));
        assertAllNear(corners(ARM_CUBE, new Matrix4f().translation(-1 / 16.0F, 0, 0)), positions(shell, "leftArm"));
        assertAllNear(rest, positions(shell, "rightLeg"));
        // A plain HumanoidModel, which is not a Gecko layer model, must bake to a mesh with no
        // parts.
        assertTrue(new GeoModelTransformer().transformArmorModel(new HumanoidModel<>()).parts.isEmpty());
    }

    @Test
    void aCubesCentreSkipsNullQuadsAndIsZeroWithNone() {
        // The box spans 0 to 0 in X, 0 to 1 in Y and 0 to 2 in Z, so its centre is (0, 0.5, 1).
        Vec3 centre = GeoModelTransformer.getCenterOfCube(new PoseStack(), GeoCube.box(0, 0, 0, 0, 1, 2));
        assertEquals(List.of(0.0, 0.5, 1.0), List.of(centre.f_82479_, centre.f_82480_, centre.f_82481_));
        // A cube whose only quad is null must yield the shared zero constant itself, which
        // assertSame checks.
        assertSame(Vec3.f_82478_, GeoModelTransformer.getCenterOfCube(new PoseStack(), new GeoCube(new GeoQuad[]{null})));
    }

    /** Chest weight by vertex y in pixels, and the joints the right arm's vertices are bound to. */
    private static List<Object> bakeChestAndArm(boolean cyberware) {
        // The chest box runs from 8 to 22 pixels in Y (0.5 and 1.375 times 16), and the arm is the
        // only other bone.
        SkinnedMesh mesh = bake(new GeckoRenderLayerModel<>(null, new GeoBone("armorBody", null, 0, 24, 0, GeoCube.box(-0.25F, 0.5F, -0.125F, 0.25F, 1.375F, 0.125F)),
                bone("armorRightArm", GeoCube.box(0.25F, 0.2F, -0.1F, 0.4F, 1.4F, 0.1F)), null, null, null), false, cyberware);
        Map<Float, Float> chestWeights = new TreeMap<>();
        // The TreeMap is keyed by Y in pixels, so vertices at the same height collapse to one
        // entry holding the last weight seen.
        mesh.parts.get("chest").vertices.forEach(vertex -> chestWeights.put(vertex.position().y * 16, vertex.weights()[0]));
        return List.of(chestWeights, new HashSet<>(mesh.parts.get("rightArm").vertices.stream().map(vertex -> vertex.joints()[0]).toList()));
    }

    @Test
    void inACyberwareBakeChestWeightsInterpolateTheTableAndLimbsAlwaysBend() {
        // In a cyberware bake the top of the chest at 22 px has weight 0.75 and the arm binds to
        // both Arm_R and Hand_R; without the flag the top has weight 1.0 and only Arm_R is used.
        assertEquals(List.of(Map.of(8.0F, 0.0F, 12.0F, 0.0F, 20.0F, 0.5F, 22.0F, 0.75F), new HashSet<>(List.of("Arm_R", "Hand_R"))), bakeChestAndArm(true));
        assertEquals(List.of(Map.of(8.0F, 0.0F, 12.0F, 0.0F, 20.0F, 0.5F, 22.0F, 1.0F), new HashSet<>(List.of("Arm_R"))), bakeChestAndArm(false));
    }
}
