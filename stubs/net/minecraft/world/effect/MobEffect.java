package net.minecraft.world.effect;

/**
 * Stand-in of Minecraft's MobEffect: a kind of effect, known by its registry entry.
 */
public class MobEffect {
}
