package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;

/**
 * Stand-in of Minecraft's BuiltInRegistries: the game's effects, registered when it is first read.
 */
public class BuiltInRegistries {
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>();

    static {
        MobEffects.bootstrap();
    }
}
