package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

/**
 * Stand-in of Minecraft's connection of a player: what is sent on it reaches the player.
 */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Object packet) {
        player.received.add(packet);
    }
}
