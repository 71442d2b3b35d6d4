// Stand-in for Minecraft's RenderType: a named render state, with the texture it draws.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {

    public static RenderType m_110431_(ResourceLocation texture) {
        return new RenderType("entity", texture);
    }

    public static RenderType m_110481_() {
        return new RenderType("untextured", null);
    }
}
