/*
 * Ignores duration and the three display flags, unlike Minecraft's instance.
 */
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/**
 * Stand-in of Minecraft's MobEffectInstance: an effect at an amplifier.
 */
public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private final int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible,
            boolean showIcon) {
        this.effect = effect;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getAmplifier() {
        return amplifier;
    }
}
