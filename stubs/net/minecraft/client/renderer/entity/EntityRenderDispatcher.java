// Stand-in for Minecraft 1.20.1 (stubs/): holds the camera's orientation for the frame being drawn.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

import net.minecraft.client.Camera;

public class EntityRenderDispatcher {
    private Quaternionf cameraOrientation = new Quaternionf();

    public void prepare(Camera camera) {
        this.cameraOrientation = camera.rotation();
    }

    /** cameraOrientation. */
    public Quaternionf m_253208_() {
        return cameraOrientation;
    }
}
