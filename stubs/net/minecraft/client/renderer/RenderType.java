// Stand-in for Minecraft 1.20.1 (stubs/): how vertices are drawn; here, only the texture they use.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(ResourceLocation texture) {
    /** entityTranslucent. */
    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType(texture);
    }
}
