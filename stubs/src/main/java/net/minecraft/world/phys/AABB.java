// Stand-in for Minecraft's AABB: a box and its contains tests.
package net.minecraft.world.phys;

public class AABB {

    private final double minX, minY, minZ, maxX, maxY, maxZ;

    /**
     * Corners are kept as given; Minecraft's AABB puts each axis in order.
     */
    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public boolean m_82390_(Vec3 vec) {
        return m_82393_(vec.f_82479_, vec.f_82480_, vec.f_82481_);
    }

    public boolean m_82393_(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }
}
