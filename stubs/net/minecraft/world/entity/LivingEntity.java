package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Stand-in of Minecraft's LivingEntity: a creature in a level.
 */
public class LivingEntity {
    private final Level level;

    public LivingEntity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }
}
