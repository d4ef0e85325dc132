// Stand-in for Minecraft 1.20.1 (stubs/): an axis-aligned box.
package net.minecraft.world.phys;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    /**
     * Stores the bounds as given, where Minecraft's constructor sorts each pair of corners.
     */
    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /** expandTowards: grows the box on the side that the vector points to. */
    public AABB m_82369_(Vec3 by) {
        return new AABB(minX + Math.min(0.0D, by.f_82479_), minY + Math.min(0.0D, by.f_82480_), minZ + Math.min(0.0D, by.f_82481_),
                maxX + Math.max(0.0D, by.f_82479_), maxY + Math.max(0.0D, by.f_82480_), maxZ + Math.max(0.0D, by.f_82481_));
    }

    /** inflate. */
    public AABB m_82400_(double by) {
        return new AABB(minX - by, minY - by, minZ - by, maxX + by, maxY + by, maxZ + by);
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }
}
