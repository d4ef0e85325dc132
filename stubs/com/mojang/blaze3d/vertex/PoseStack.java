// Stand-in for Minecraft 1.20.1 (stubs/): a stack of transforms, on JOML.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** pushPose. */
    public void m_85836_() {
        Pose last = m_85850_();
        poses.addLast(new Pose(new Matrix4f(last.pose), new Matrix3f(last.normal)));
    }

    /** popPose. */
    public void m_85849_() {
        poses.removeLast();
    }

    /** translate. */
    public void m_85837_(double x, double y, double z) {
        m_85850_().pose.translate((float) x, (float) y, (float) z);
    }

    /** mulPose. */
    public void m_252781_(Quaternionf rotation) {
        m_85850_().pose.rotate(rotation);
        m_85850_().normal.rotate(rotation);
    }

    /** scale: normals take the inverse scale. */
    public void m_85841_(float x, float y, float z) {
        m_85850_().pose.scale(x, y, z);
        // Unlike Minecraft, which keeps normals for a uniform positive scale and renormalizes by a
        // cube-root factor, this stub always scales normals by the raw inverse.
        m_85850_().normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
    }

    /** last. */
    public Pose m_85850_() {
        return poses.getLast();
    }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        /** pose. */
        public Matrix4f m_252922_() {
            return pose;
        }

        /** normal. */
        public Matrix3f m_252943_() {
            return normal;
        }
    }
}
