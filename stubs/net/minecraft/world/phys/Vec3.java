// Stand-in for Minecraft 1.20.1 (stubs/): an immutable 3D vector.
package net.minecraft.world.phys;

public class Vec3 {
    /** ZERO. */
    public static final Vec3 f_82478_ = new Vec3(0.0D, 0.0D, 0.0D);

    /** x, y, z. */
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    /** normalize: ZERO for a vector too short to have a direction. */
    public Vec3 m_82541_() {
        double length = Math.sqrt(m_82556_());
        return length < 1.0E-4D ? f_82478_ : m_82490_(1.0D / length);
    }

    /** scale. */
    public Vec3 m_82490_(double factor) {
        return new Vec3(f_82479_ * factor, f_82480_ * factor, f_82481_ * factor);
    }

    /** subtract. */
    public Vec3 m_82546_(Vec3 other) {
        return new Vec3(f_82479_ - other.f_82479_, f_82480_ - other.f_82480_, f_82481_ - other.f_82481_);
    }

    /** lengthSqr. */
    public double m_82556_() {
        return m_82526_(this);
    }

    /** dot. */
    public double m_82526_(Vec3 other) {
        return f_82479_ * other.f_82479_ + f_82480_ * other.f_82480_ + f_82481_ * other.f_82481_;
    }

    @Override
    public String toString() {
        return String.format("(%.2f, %.2f, %.2f)", f_82479_, f_82480_, f_82481_);
    }
}
