// Stand-in for Epic Fight's Armature: joints by id and name, and their pose for this frame.
package yesman.epicfight.api.model;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

public class Armature {

    private final Joint[] joints;

    public Armature(Joint... joints) {
        this.joints = joints;
    }

    public Joint searchJointByName(String name) {
        for (Joint joint : joints) {
            if (joint.getName().equals(name)) return joint;
        }
        return null;
    }

    public OpenMatrix4f[] getPoseMatrices() {
        OpenMatrix4f[] poses = new OpenMatrix4f[joints.length];
        for (Joint joint : joints) {
            poses[joint.getId()] = new OpenMatrix4f(joint.transform(true));
        }
        return poses;
    }

    /** A biped in blocks, y up, feet at 0, its right side at +x. */
    public static Armature biped() {
        Joint root = new Joint(0, "Root", null, 0, 0, 0);
        Joint torso = new Joint(1, "Torso", root, 0, 0.75F, 0);
        Joint chest = new Joint(2, "Chest", torso, 0, 0.375F, 0);
        Joint armR = new Joint(4, "Arm_R", chest, 0.3125F, 0.25F, 0);
        Joint armL = new Joint(6, "Arm_L", chest, -0.3125F, 0.25F, 0);
        Joint thighR = new Joint(8, "Thigh_R", root, 0.11875F, 0.75F, 0);
        Joint thighL = new Joint(10, "Thigh_L", root, -0.11875F, 0.75F, 0);
        return new Armature(root, torso, chest, new Joint(3, "Head", chest, 0, 0.375F, 0),
                armR, new Joint(5, "Hand_R", armR, 0, -0.375F, 0), armL, new Joint(7, "Hand_L", armL, 0, -0.375F, 0),
                thighR, new Joint(9, "Leg_R", thighR, 0, -0.375F, 0), thighL, new Joint(11, "Leg_L", thighL, 0, -0.375F, 0));
    }
}
