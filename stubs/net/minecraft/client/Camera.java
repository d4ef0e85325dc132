// Stand-in for Minecraft 1.20.1 (stubs/): the camera, at an entity's eyes and turned as it looks.
package net.minecraft.client;

import org.joml.Quaternionf;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private final Vec3 position;
    private final Quaternionf rotation;

    public Camera(Entity entity) {
        this.position = entity.m_146892_();
        // Turns +Z, the way a quad faces, to the way the entity looks.
        this.rotation = new Quaternionf().rotationYXZ((float) Math.toRadians(-entity.getYRot()),
                (float) Math.toRadians(entity.getXRot()), 0.0F);
    }

    /** getPosition. */
    public Vec3 m_90583_() {
        return position;
    }

    public Quaternionf rotation() {
        return rotation;
    }
}
