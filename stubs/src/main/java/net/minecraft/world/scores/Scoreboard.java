// Stand-in for Minecraft's Scoreboard: objectives by name, and each holder's score per objective.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {

    private final Map<String, Objective> objectives = new HashMap<>();
    private final Map<String, Map<Objective, Score>> scores = new HashMap<>();

    /**
     * A used name gives its existing objective here; Minecraft's scoreboard throws instead.
     */
    public Objective addObjective(String name) {
        return objectives.computeIfAbsent(name, Objective::new);
    }

    public Objective m_83477_(String name) {
        return objectives.get(name);
    }

    public boolean m_83461_(String holder, Objective objective) {
        return scores.getOrDefault(holder, Map.of()).containsKey(objective);
    }

    public Score m_83471_(String holder, Objective objective) {
        return scores.computeIfAbsent(holder, key -> new HashMap<>()).computeIfAbsent(objective, key -> new Score());
    }
}
