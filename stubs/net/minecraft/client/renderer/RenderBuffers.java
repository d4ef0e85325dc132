// Stand-in for Minecraft 1.20.1 (stubs/): the client's buffers.
package net.minecraft.client.renderer;

import java.io.PrintStream;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource;

    public RenderBuffers(PrintStream out) {
        // Only one buffer source is held here, unlike the game's several buffers.
        this.bufferSource = new MultiBufferSource.BufferSource(out);
    }

    /** bufferSource. */
    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }
}
