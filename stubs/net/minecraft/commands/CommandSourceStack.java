package net.minecraft.commands;

import net.minecraft.server.level.ServerPlayer;

/**
 * Stand-in of Minecraft's CommandSourceStack: who typed a command.
 */
public class CommandSourceStack {
    private final ServerPlayer player;

    /**
     * The player who typed the command, or null for the server console.
     */
    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
