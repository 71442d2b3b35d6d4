// Stand-in for Epic Fight's PatchedRenderersEvent: Modify hands out the patched renderers by entity type.
package yesman.epicfight.api.client.forgeevent;

import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class PatchedRenderersEvent {

    public static class Modify extends PatchedRenderersEvent {
        private final Map<EntityType<?>, Object> renderers;

        public Modify(Map<EntityType<?>, Object> renderers) {
            this.renderers = renderers;
        }

        public Object get(EntityType<?> entityType) {
            return renderers.get(entityType);
        }
    }
}
