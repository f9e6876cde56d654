/*
 * Unlike Minecraft's, it has no sibling components.
 */
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

/**
 * Stand-in of Minecraft's Component: a styled text.
 */
public record Component(String text, Style style) {
    public static Component literal(String text) {
        return new Component(text, Style.EMPTY);
    }

    public Component withStyle(UnaryOperator<Style> change) {
        return new Component(text, change.apply(style));
    }
}
