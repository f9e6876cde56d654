package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Stand-in of Minecraft's Style: a text's colour and boldness.
 */
public record Style(ChatFormatting color, boolean bold) {
    public static final Style EMPTY = new Style(null, false);

    public Style withColor(ChatFormatting color) {
        return new Style(color, bold);
    }

    public Style withBold(Boolean bold) {
        return new Style(color, bold);
    }
}
