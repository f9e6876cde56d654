package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

/**
 * Stand-in of Minecraft's server: it holds the online players.
 */
public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();

    public PlayerList getPlayerList() {
        return playerList;
    }
}
