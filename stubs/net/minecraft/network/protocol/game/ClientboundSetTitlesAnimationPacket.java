package net.minecraft.network.protocol.game;

/**
 * Stand-in of Minecraft's packet that sets a title's times, in ticks.
 */
public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) {
}
