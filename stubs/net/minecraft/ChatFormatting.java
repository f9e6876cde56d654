package net.minecraft;

/**
 * Stand-in of Minecraft's ChatFormatting: the colours the mod uses.
 */
public enum ChatFormatting {
    BLUE, RED
}
