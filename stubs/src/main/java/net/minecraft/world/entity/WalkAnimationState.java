// Stand-in for Minecraft's WalkAnimationState: limb swing position and speed.
package net.minecraft.world.entity;

public class WalkAnimationState {

    public float position;
    public float speed;

    public float m_267756_() {
        return position;
    }

    public float m_267731_() {
        return speed;
    }
}
