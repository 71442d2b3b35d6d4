// Stand-in for Minecraft's Entity: its level, score holder name and UUID.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class Entity {

    private final Level level;
    private final String name;
    private UUID uuid = UUID.randomUUID();

    protected Entity(Level level, String name) {
        this.level = level;
        this.name = name;
    }

    public Level m_9236_() {
        return level;
    }

    /**
     * Every entity gives its name here; Minecraft's give their UUID, players excepted.
     */
    public String m_6302_() {
        return name;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }
}
