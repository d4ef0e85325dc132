// Stand-in for Minecraft 1.20.1 (stubs/): buffers by render type. Ending a batch prints each quad drawn: its texture, whether that
// texture is in the assets, and its corners.
package net.minecraft.client.renderer;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    /** getBuffer. */
    VertexConsumer m_6299_(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final PrintStream out;
        private final Map<RenderType, List<Vector3f>> vertices = new LinkedHashMap<>();

        public BufferSource(PrintStream out) {
            this.out = out;
        }

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return new Collector(vertices.computeIfAbsent(renderType, type -> new ArrayList<>()));
        }

        /** endBatch. */
        public void m_109912_(RenderType renderType) {
            List<Vector3f> batch = Objects.requireNonNullElse(vertices.remove(renderType), List.of());
            String texture = "assets/" + renderType.texture().getNamespace() + "/" + renderType.texture().getPath();
            boolean found = BufferSource.class.getResource("/" + texture) != null;
            for (int i = 0; i + 4 <= batch.size(); i += 4) {
                out.println("quad " + renderType.texture() + (found ? " (found) " : " (missing) ") + batch.subList(i, i + 4).stream()
                        .map(v -> String.format("(%.2f, %.2f, %.2f)", v.x, v.y, v.z)).collect(Collectors.joining(" ")));
            }
        }
    }

    /**
     * Keeps each vertex's position, moved by the pose it was given with.
     */
    final class Collector implements VertexConsumer {
        private final List<Vector3f> positions;

        Collector(List<Vector3f> positions) {
            this.positions = positions;
        }

        @Override
        public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
            positions.add(pose.transformPosition(new Vector3f(x, y, z)));
            return this;
        }

        /**
         * Colour, texture coordinates, overlay, light and normal are all ignored; only positions
         * are kept.
         */
        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer m_86008_(int overlay) {
            return this;
        }

        @Override
        public VertexConsumer m_85969_(int packedLight) {
            return this;
        }

        @Override
        public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
            return this;
        }

        @Override
        public void m_5752_() {
        }
    }
}
