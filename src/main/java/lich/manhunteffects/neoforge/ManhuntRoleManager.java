/*
 * Holds each player's manhunt role as a UUID in one of two static sets, which stay disjoint:
 * setting one role removes the other, and clearRole removes both.
 */
package lich.manhunteffects.neoforge;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class ManhuntRoleManager {
    private static final Set<UUID> hunters = new HashSet<>();
    private static final Set<UUID> speedrunners = new HashSet<>();

    /**
     * Does nothing; it is called once when the mod is constructed.
     */
    public static void init() {}

    public static void setHunter(ServerPlayer player) {
        hunters.add(player.getUUID());
        speedrunners.remove(player.getUUID());
    }

    public static void setSpeedrunner(ServerPlayer player) {
        speedrunners.add(player.getUUID());
        hunters.remove(player.getUUID());
    }

    public static void clearRole(ServerPlayer player) {
        hunters.remove(player.getUUID());
        speedrunners.remove(player.getUUID());
    }

    public static boolean isHunter(ServerPlayer player) {
        return hunters.contains(player.getUUID());
    }

    public static boolean isSpeedrunner(ServerPlayer player) {
        return speedrunners.contains(player.getUUID());
    }

    /**
     * Returns the set itself rather than a copy, so callers see later role changes.
     */
    public static Set<UUID> getSpeedrunners() {
        return speedrunners;
    }
}
