// Stand-in for Minecraft's PartPose: a part's pivot, in pixels.
package net.minecraft.client.model.geom;

public class PartPose {

    public final float f_171405_;
    public final float f_171406_;
    public final float f_171407_;

    public PartPose(float x, float y, float z) {
        this.f_171405_ = x;
        this.f_171406_ = y;
        this.f_171407_ = z;
    }
}
