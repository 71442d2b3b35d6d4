// Stand-in for Epic Fight's client engine: holds the patched renderers and lets mods modify them.
package yesman.epicfight.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.IEventBus;

import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;
import yesman.epicfight.client.renderer.patched.entity.PPlayerRenderer;

public class ClientEngine {

    public final Map<EntityType<?>, Object> renderers = new HashMap<>(Map.of(EntityType.f_20532_, new PPlayerRenderer()));

    public void reloadRenderers(IEventBus modEventBus) {
        modEventBus.post(new PatchedRenderersEvent.Modify(renderers));
    }
}
