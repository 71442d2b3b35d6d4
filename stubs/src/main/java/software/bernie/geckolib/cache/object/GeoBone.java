// Stand-in for GeckoLib's GeoBone: its cubes, its parent, and a pose of rotation (radians) and position (pixels,
// x mirrored as GeckoLib draws it) about its pivot (pixels).
package software.bernie.geckolib.cache.object;

import java.util.List;

import org.joml.Matrix4f;

public class GeoBone {

    private final String name;
    private final GeoBone parent;
    private final float pivotX, pivotY, pivotZ;
    private final List<GeoCube> cubes;
    private float rotX, rotY, rotZ, posX, posY, posZ;

    public GeoBone(String name, GeoBone parent, float pivotX, float pivotY, float pivotZ, GeoCube... cubes) {
        this.name = name;
        this.parent = parent;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.cubes = List.of(cubes);
    }

    public GeoBone getParent() {
        return parent;
    }

    public List<GeoCube> getCubes() {
        return cubes;
    }

    public void setRotX(float rotX) { this.rotX = rotX; }
    public void setRotY(float rotY) { this.rotY = rotY; }
    public void setRotZ(float rotZ) { this.rotZ = rotZ; }
    public void setPosX(float posX) { this.posX = posX; }
    public void setPosY(float posY) { this.posY = posY; }
    public void setPosZ(float posZ) { this.posZ = posZ; }

    /** Applies the poses of its parents, then its own, to the matrix. */
    public Matrix4f applyPose(Matrix4f matrix) {
        if (parent != null) parent.applyPose(matrix);
        return matrix.translate((pivotX - posX) / 16.0F, (posY + pivotY) / 16.0F, (posZ + pivotZ) / 16.0F)
                .rotateZYX(rotZ, rotY, rotX)
                .translate(-pivotX / 16.0F, -pivotY / 16.0F, -pivotZ / 16.0F);
    }

    @Override
    public String toString() {
        return name;
    }
}
