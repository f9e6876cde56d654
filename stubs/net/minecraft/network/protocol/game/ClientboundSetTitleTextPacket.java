package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

/**
 * Stand-in of Minecraft's packet that shows a title.
 */
public record ClientboundSetTitleTextPacket(Component text) {
}
