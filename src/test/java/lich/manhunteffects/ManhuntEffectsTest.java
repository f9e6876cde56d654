/*
 * Runs each scenario twice, once per mod class, through a Main host that constructs the mod and
 * then drives it with typed commands and posted deaths. Results are read back from each player's
 * received list, which keeps chat messages, effects and title packets in the order they arrived,
 * so assertions look at its newest entries. Roles are checked through the NeoForge package's
 * ManhuntRoleManager for both mod classes. Since hosts outlive a single test, each test joins
 * players under names no other test uses.
 */
package lich.manhunteffects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lich.manhunteffects.forge.ManhuntEffectsForge;
import lich.manhunteffects.neoforge.ManhuntRoleManager;
import lich.manhunteffects.neoforge.ManhunteffectsNeoForge;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Drives each mod as the stand-in server does: the mod class constructed as its loader does it,
 * commands typed through the server's dispatcher, deaths posted as events.
 */
class ManhuntEffectsTest {
    /**
     * Roles, effect levels and the buses live as long as the JVM, so each mod is loaded once and
     * each test has its own players.
     */
    private static final Map<Class<?>, Main> HOSTS = new HashMap<>();

    /**
     * Main makes a fresh dispatcher but posts on static buses, so a second Main for the same class
     * would construct the mod again on those buses; one host per class is kept for the whole run.
     */
    private static Main host(Class<?> modClass) throws ReflectiveOperationException {
        if (!HOSTS.containsKey(modClass)) {
            HOSTS.put(modClass, new Main(modClass));
        }
        return HOSTS.get(modClass);
    }

    /**
     * A view of the last count entries of received, oldest first; it throws
     * IndexOutOfBoundsException when the player got fewer than count.
     */
    private static List<Object> latest(ServerPlayer player, int count) {
        return player.received.subList(player.received.size() - count, player.received.size());
    }

    @ParameterizedTest
    @ValueSource(classes = {ManhuntEffectsForge.class, ManhunteffectsNeoForge.class})
    void roleCommandsSetThePlayersRoleAndNoneFromTheConsole(Class<?> modClass) throws Exception {
        Main host = host(modClass);
        ServerPlayer player = host.join("chooser");

        // Each command typed by a player must return 1 and leave exactly its confirmation as the
        // newest entry.
        assertEquals(1, host.type(player, "/hunter"));
        assertEquals(List.of(Component.literal("§cYou are now a Hunter!")), latest(player, 1));
        assertTrue(ManhuntRoleManager.isHunter(player));

        assertEquals(1, host.type(player, "/speedrunner"));
        assertEquals(List.of(Component.literal("§aYou are now a Speedrunner!")), latest(player, 1));
        assertTrue(ManhuntRoleManager.isSpeedrunner(player));
        assertFalse(ManhuntRoleManager.isHunter(player));

        // Back to hunter, so the console commands below can be seen to leave a role in place
        // rather than clear it.
        host.type(player, "/hunter");
        assertFalse(ManhuntRoleManager.isSpeedrunner(player));

        for (String command : List.of("/hunter", "/speedrunner", "/clearrole")) {
            // A null player gives a source with no player, as from the console; each of the three
            // commands must then return 0.
            assertEquals(0, host.type(null, command));
        }
        // Still a hunter, so none of the console commands changed the role, /clearrole included.
        assertTrue(ManhuntRoleManager.isHunter(player));

        assertEquals(1, host.type(player, "/clearrole"));
        assertEquals(List.of(Component.literal("§7Your role has been cleared.")), latest(player, 1));
        assertFalse(ManhuntRoleManager.isHunter(player));
        assertFalse(ManhuntRoleManager.isSpeedrunner(player));
    }

    @ParameterizedTest
    @ValueSource(classes = {ManhuntEffectsForge.class, ManhunteffectsNeoForge.class})
    void hunterDeathRaisesOneEffectOfEachOnlineSpeedrunnerUntilAllAreMaxed(Class<?> modClass) throws Exception {
        Main host = host(modClass);
        ServerPlayer hunter = host.join("hunter");
        List<ServerPlayer> speedrunners = List.of(host.join("speedrunner1"), host.join("speedrunner2"));
        // Given the speedrunner role while online, then taken off the player list, so it holds the
        // role without being online.
        ServerPlayer offline = host.join("offlineSpeedrunner");
        ServerPlayer bystander = host.join("bystander");
        host.type(hunter, "/hunter");
        for (ServerPlayer speedrunner : speedrunners) {
            host.type(speedrunner, "/speedrunner");
        }
        host.type(offline, "/speedrunner");
        host.server.getPlayerList().remove(offline);
        // Counts taken before any death, to show at the end that neither the offline speedrunner
        // nor the roleless bystander was sent anything.
        int offlineReceived = offline.received.size();
        int bystanderReceived = bystander.received.size();

        // Eight effects up to V and four up to I make 44 levels.
        for (int death = 1; death <= 44; death++) {
            host.kill(hunter);
            for (ServerPlayer speedrunner : speedrunners) {
                assertEquals(death, speedrunner.getActiveEffects().stream().mapToInt(e -> e.getAmplifier() + 1).sum());
                Component message = (Component) latest(speedrunner, 1).get(0);
                assertTrue(message.text().matches("§aYou got §e[A-Z][a-z ]+ (I|II|III|IV|V)§a from a hunter dying!"),
                        message.text());
            }
        }
        for (ServerPlayer speedrunner : speedrunners) {
            // Sorted amplifiers: four effects end at 0, level I, and eight at 4, level V.
            assertEquals(List.of(0, 0, 0, 0, 4, 4, 4, 4, 4, 4, 4, 4),
                    speedrunner.getActiveEffects().stream().map(MobEffectInstance::getAmplifier).sorted().toList());
        }

        // Death 45 finds nothing left to raise on either speedrunner.
        host.kill(hunter);
        for (ServerPlayer speedrunner : speedrunners) {
            assertEquals(List.of(Component.literal("§6All effects are maxed out!")), latest(speedrunner, 1));
        }
        assertEquals(offlineReceived, offline.received.size());
        assertEquals(bystanderReceived, bystander.received.size());
    }

    @ParameterizedTest
    @ValueSource(classes = {ManhuntEffectsForge.class, ManhunteffectsNeoForge.class})
    void speedrunnerDeathShowsHuntersWinAndDragonDeathSpeedrunnersWin(Class<?> modClass) throws Exception {
        Main host = host(modClass);
        ServerPlayer speedrunner = host.join("fallenSpeedrunner");
        ServerPlayer watcher = host.join("watcher");
        host.type(speedrunner, "/speedrunner");

        // Both players, the fallen speedrunner included, must get a title packet followed by its
        // timing packet as their two newest entries.
        host.kill(speedrunner);
        for (ServerPlayer player : List.of(speedrunner, watcher)) {
            assertEquals(title("Hunters Win!", ChatFormatting.BLUE), latest(player, 2));
        }

        // A dragon in the host's level dying posts the same death event that a player's death
        // does.
        host.kill(new EnderDragon(host.level));
        for (ServerPlayer player : List.of(speedrunner, watcher)) {
            assertEquals(title("Speedrunners Win!", ChatFormatting.RED), latest(player, 2));
        }
    }

    /**
     * The two packets expected for a win: the text bold in the given colour, then fade in 10, stay
     * 70 and fade out 20 ticks.
     */
    private static List<Object> title(String text, ChatFormatting color) {
        return List.of(new ClientboundSetTitleTextPacket(new Component(text, new Style(color, true))),
                new ClientboundSetTitlesAnimationPacket(10, 70, 20));
    }
}
