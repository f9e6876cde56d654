package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in of Minecraft's Level: a world on a server.
 */
public class Level {
    private final MinecraftServer server;

    public Level(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
