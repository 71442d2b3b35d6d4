// Stand-in for Minecraft's Score: one holder's value for one objective.
package net.minecraft.world.scores;

public class Score {

    private int value;

    public int m_83400_() {
        return value;
    }

    public void setScore(int value) {
        this.value = value;
    }
}
