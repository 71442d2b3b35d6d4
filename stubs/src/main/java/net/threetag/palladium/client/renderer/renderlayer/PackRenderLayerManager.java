// Stand-in for Palladium's PackRenderLayerManager: each entity's pack layers.
package net.threetag.palladium.client.renderer.renderlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;

import net.minecraft.world.entity.Entity;
import net.threetag.palladium.util.context.DataContext;

public final class PackRenderLayerManager {

    private static final Map<Entity, List<AbstractPackRenderLayer>> LAYERS = new WeakHashMap<>();

    private PackRenderLayerManager() {
    }

    public static void addLayer(Entity entity, AbstractPackRenderLayer layer) {
        LAYERS.computeIfAbsent(entity, key -> new ArrayList<>()).add(layer);
    }

    public static void forEachLayer(Entity entity, BiConsumer<DataContext, AbstractPackRenderLayer> consumer) {
        DataContext context = DataContext.forEntity(entity);
        for (AbstractPackRenderLayer layer : LAYERS.getOrDefault(entity, List.of())) {
            consumer.accept(context, layer);
        }
    }
}
