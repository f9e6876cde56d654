package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

/**
 * Stand-in of Minecraft's Commands: the builder of a server command.
 */
public class Commands {
    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }
}
