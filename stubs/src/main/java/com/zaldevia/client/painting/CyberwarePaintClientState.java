// Stand-in for the main mod's cyberware paint state: the painted texture that replaces a texture on an entity.
package com.zaldevia.client.painting;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public final class CyberwarePaintClientState {

    private static final Map<Entity, Map<ResourceLocation, ResourceLocation>> PAINTED = new WeakHashMap<>();

    private CyberwarePaintClientState() {
    }

    public static void paint(Entity entity, ResourceLocation texture, ResourceLocation painted) {
        PAINTED.computeIfAbsent(entity, key -> new HashMap<>()).put(texture, painted);
    }

    public static ResourceLocation resolveTexture(Entity entity, ResourceLocation texture) {
        return PAINTED.getOrDefault(entity, Map.of()).getOrDefault(texture, texture);
    }
}
