/*
 * Minecraft's constructor also takes an EntityType.
 */
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Stand-in of Minecraft's Ender Dragon.
 */
public class EnderDragon extends LivingEntity {
    public EnderDragon(Level level) {
        super(level);
    }
}
