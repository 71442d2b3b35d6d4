// Stand-in for Epic Fight's Joint: a named joint, offset from its parent, with this frame's rotation.
package yesman.epicfight.api.animation;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import yesman.epicfight.api.utils.math.OpenMatrix4f;

public class Joint {

    private final int id;
    private final String name;
    private final Joint parent;
    private final Vector3f offset;

    /** This frame's animation of the joint, on top of its bind pose. */
    public final Matrix4f animation = new Matrix4f();

    public Joint(int id, String name, Joint parent, float x, float y, float z) {
        this.id = id;
        this.name = name;
        this.parent = parent;
        this.offset = new Vector3f(x, y, z);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Matrix4f transform(boolean animated) {
        Matrix4f matrix = parent == null ? new Matrix4f() : parent.transform(animated);
        matrix.translate(offset);
        return animated ? matrix.mul(animation) : matrix;
    }

    /** The inverse of the bind transform. */
    public OpenMatrix4f getToOrigin() {
        return new OpenMatrix4f(transform(false).invert());
    }
}
