package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Stand-in of the game's dedicated server: it loads one mod as its loader would, then plays the
 * game's part from its console. Its argument is the mod's {@code @Mod} class; each line of
 * standard input is one of {@code NAME /COMMAND}, {@code /COMMAND} (typed by the console),
 * {@code kill NAME}, {@code kill dragon} or {@code leave NAME}.
 */
public class Main {
    public final MinecraftServer server = new MinecraftServer();
    public final Level level = new Level(server);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Consumer<LivingEntity> deaths;

    /**
     * Constructs the mod as its loader does, then hands the mod the command dispatcher. The
     * events go on the bus of that loader alone.
     */
    public Main(Class<?> modClass) throws ReflectiveOperationException {
        if (modClass.isAnnotationPresent(net.minecraftforge.fml.common.Mod.class)) {
            modClass.getConstructor().newInstance();
            net.minecraftforge.event.RegisterCommandsEvent.BUS.post(
                    new net.minecraftforge.event.RegisterCommandsEvent(dispatcher));
            deaths = entity -> net.minecraftforge.event.entity.living.LivingDeathEvent.BUS.post(
                    new net.minecraftforge.event.entity.living.LivingDeathEvent(entity));
        } else {
            modClass.getConstructor(IEventBus.class).newInstance(BusBuilder.builder().build());
            NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.RegisterCommandsEvent(dispatcher));
            deaths = entity -> NeoForge.EVENT_BUS.post(
                    new net.neoforged.neoforge.event.entity.living.LivingDeathEvent(entity));
        }
    }

    /**
     * The online player of that name; one who is not online joins first, with the UUID an
     * offline-mode server gives that name.
     */
    public ServerPlayer join(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) {
            UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            player = new ServerPlayer(level, uuid, name);
            server.getPlayerList().placeNewPlayer(player);
        }
        return player;
    }

    /**
     * Runs a command, with its slash, typed by the player, or by the console where player is null.
     */
    public int type(ServerPlayer player, String command) {
        return dispatcher.execute(command.substring(1), new CommandSourceStack(player));
    }

    public void kill(LivingEntity entity) {
        deaths.accept(entity);
    }

    public static void main(String[] args) throws Exception {
        Main host = new Main(Class.forName(args[0]));
        Map<ServerPlayer, Integer> shown = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            String[] words = line.split(" ", 2);
            try {
                if (line.startsWith("/")) {
                    System.out.println("console " + line + " returned " + host.type(null, line));
                } else if (words.length < 2) {
                    throw new IllegalArgumentException("Cannot read: " + line);
                } else if (words[1].startsWith("/")) {
                    System.out.println(words[0] + " " + words[1] + " returned " + host.type(host.join(words[0]), words[1]));
                } else if (words[0].equals("kill")) {
                    host.kill(words[1].equals("dragon") ? new EnderDragon(host.level) : online(host, words[1]));
                } else if (words[0].equals("leave")) {
                    host.server.getPlayerList().remove(online(host, words[1]));
                } else {
                    throw new IllegalArgumentException("Cannot read: " + line);
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
            for (ServerPlayer player : host.server.getPlayerList().getPlayers()) {
                for (int i = shown.getOrDefault(player, 0); i < player.received.size(); i++) {
                    System.out.println(player.getScoreboardName() + " " + describe(player.received.get(i)));
                }
                shown.put(player, player.received.size());
            }
        }
    }

    private static ServerPlayer online(Main host, String name) {
        return Objects.requireNonNull(host.server.getPlayerList().getPlayerByName(name), name + " is not online");
    }

    private static String describe(Object sent) {
        if (sent instanceof Component message) {
            return "chat: " + message.text();
        }
        if (sent instanceof MobEffectInstance effect) {
            return "effect: " + effect.getEffect().getRegisteredName() + " amplifier " + effect.getAmplifier();
        }
        if (sent instanceof ClientboundSetTitleTextPacket title) {
            return "title: " + title.text().text() + ", colour " + title.text().style().color()
                    + ", bold " + title.text().style().bold();
        }
        ClientboundSetTitlesAnimationPacket times = (ClientboundSetTitlesAnimationPacket) sent;
        return "title times: fade in " + times.fadeIn() + ", stay " + times.stay() + ", fade out " + times.fadeOut();
    }
}
