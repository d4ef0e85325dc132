// Stand-in for Minecraft 1.20.1 (stubs/): takes a quad's vertices, one attribute at a time.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface VertexConsumer {
    /** vertex. */
    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z);

    /** color. */
    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    /** uv. */
    VertexConsumer m_7421_(float u, float v);

    /** overlayCoords. */
    VertexConsumer m_86008_(int overlay);

    /** uv2. */
    VertexConsumer m_85969_(int packedLight);

    /** normal. */
    VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z);

    /** endVertex. */
    void m_5752_();
}
