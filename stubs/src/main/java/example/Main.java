// The example: plays the host (Forge, Epic Fight, Palladium, the main mod and the game) around the mod for a few
// frames and server ticks, and prints what came out.
package example;

import java.util.HashSet;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zaldevia.client.FaceOverlayRenderLayer;
import com.zaldevia.client.effect.GorillaArmsElectricSparksRenderLayer;
import com.zaldevia.client.painting.CyberwarePaintClientState;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.javafmlmod.ModLoader;
import net.threetag.palladium.client.renderer.renderlayer.PackRenderLayerManager;
import net.threetag.palladium.client.renderer.renderlayer.PackRenderLayerRenderer;
import net.threetag.palladium.compat.geckolib.renderlayer.GeckoRenderLayer;
import net.threetag.palladium.compat.geckolib.renderlayer.GeckoRenderLayerModel;
import net.threetag.palladium.entity.BodyPart;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.renderer.patched.entity.PPlayerRenderer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public final class Main {

    public static void main(String[] args) {
        ClientEngine engine = new ClientEngine();
        engine.reloadRenderers(ModLoader.loadMods().get("zaldevia_epicfight_compat"));
        PPlayerRenderer patched = (PPlayerRenderer) engine.renderers.get(EntityType.f_20532_);
        System.out.println("== Patched player layers after PatchedRenderersEvent.Modify");
        patched.patchedLayers.forEach((layer, wrapper) -> System.out.println("  " + layer.getSimpleName() + " -> " + wrapper.getClass().getSimpleName()));

        Level level = new Level();
        // The players in this stub take a level and a plain name, while Minecraft's client player
        // is built from a client level and a game profile.
        AbstractClientPlayer player = new AbstractClientPlayer(level, "V");
        AbstractClientPlayerPatch<AbstractClientPlayer> patch = new AbstractClientPlayerPatch<>(player, Armature.biped());
        // The renderer in this stub takes no arguments, while Minecraft's player renderer needs a
        // renderer context and a slim-arms flag.
        PlayerRenderer renderer = new PlayerRenderer();
        renderer.layers.addAll(List.of(new FaceOverlayRenderLayer<>(renderer.model), new GorillaArmsElectricSparksRenderLayer<>(renderer.model),
                new PackRenderLayerRenderer<>(renderer.model)));
        ResourceLocation armor = new ResourceLocation("zaldevia", "subdermal_armor"), blades = new ResourceLocation("zaldevia", "mantis_blades");
        PackRenderLayerManager.addLayer(player, new GeckoRenderLayer(new GeckoRenderLayerModel<>(null, new GeoBone("armorBody", null, 0, 24, 0,
                GeoCube.box(-0.27F, 0.75F, -0.15F, 0.27F, 1.5F, 0.15F)), null, null, null, null), armor, armor, List.of(), List.of(BodyPart.CHEST_OVERLAY, BodyPart.LEFT_ARM)));
        PackRenderLayerManager.addLayer(player, new GeckoRenderLayer(new GeckoRenderLayerModel<>(null, null, new GeoBone("armorRightArm", null, 5, 22, 0,
                GeoCube.box(0.3F, 0.6F, -0.02F, 0.34F, 1.2F, 0.02F), GeoCube.box(0.32F, 0.45F, -0.12F, 0.32F, 1.0F, 0.12F)), null, null, null),
                blades, blades, List.of(), List.of()));
        CyberwarePaintClientState.paint(player, armor, new ResourceLocation("zaldevia", "subdermal_armor_painted_red"));
        patch.getArmature().searchJointByName("Arm_R").animation.rotateX(-1.2F);

        ServerPlayerPatch server = new ServerPlayerPatch(new ServerPlayer(level, "V"), Armature.biped());
        System.out.println("Epic Fight raises the right arm 1.2 rad; the armor is painted, the blades are arm-mounted");
        for (int state : new int[]{2, 0}) {
            level.m_6188_().m_83471_("V", level.m_6188_().addObjective("er_ga_state")).setScore(state);
            for (int frame = 0; frame < 2; frame++) {
                System.out.println("== Frame " + frame + " with er_ga_state " + state);
                MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
                patched.render(player, patch, renderer, new PoseStack(), buffer, 0xF000F0, 0);
                buffer.drawn.forEach((type, vertices) -> {
                    Vector3f centre = new Vector3f();
                    vertices.forEach(centre::add);
                    System.out.printf("  %-44s %3d vertices at %3d points, centre %s%n", type.texture(), vertices.size(),
                            new HashSet<>(vertices).size(), centre.div(vertices.size()).toString(new java.text.DecimalFormat("0.000")));
                });
                System.out.print("  hidden mesh parts:");
                patched.mesh.parts.forEach((name, part) -> System.out.print(part.isHidden() ? " " + name : ""));
                System.out.println();
            }
            // A tick in this stub only posts Forge's START and END player tick events, while in
            // Minecraft the whole player update runs between them.
            server.getOriginal().tick();
            CapabilityItem capability = server.getHoldingItemCapability(InteractionHand.MAIN_HAND);
            System.out.println("== Combat with er_ga_state " + state + ", bare hands, after a server tick");
            for (InteractionHand hand : InteractionHand.values()) System.out.println("  " + hand + ": attack speed " + server.getAttackSpeed(hand) + ", impact " + server.getImpact(hand));
            System.out.println("  main hand: " + capability.getWeaponCategory() + " " + capability.getStyle(server) + ", combo " + capability.getAutoAttackMotion(server));
            System.out.println("  living motions: " + server.livingMotions);
        }
    }
}
