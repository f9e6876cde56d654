/*
 * Reacts to deaths and to three chat commands for a manhunt game. When a hunter dies, each online
 * speedrunner has one random effect raised by a level. Those levels are kept per player in
 * playerEffectLevels and capped by MAX_LEVELS. When a speedrunner or the Ender Dragon dies, a win
 * title goes to every player. Role checks and changes go through ManhuntRoleManager, and
 * EFFECTS_MAP is filled from the effect registry at class load so giveNextEffect can turn a chosen
 * key into an effect.
 */
package lich.manhunteffects.neoforge;

import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class ManhuntEventHandler {

    /**
     * Shared source for picking which effect a speedrunner gains next.
     */
    private static final Random RANDOM = new Random();

    // Track each player's current effect levels
    private static final Map<UUID, Map<String, Integer>> playerEffectLevels = new HashMap<>();

    private static final Map<String, Integer> MAX_LEVELS = new LinkedHashMap<>();

    static {
        MAX_LEVELS.put("SPEED", 4);
        MAX_LEVELS.put("HASTE", 4);
        MAX_LEVELS.put("STRENGTH", 4);
        MAX_LEVELS.put("JUMP_BOOST", 0);
        MAX_LEVELS.put("REGENERATION", 4);
        MAX_LEVELS.put("RESISTANCE", 4);
        MAX_LEVELS.put("FIRE_RESISTANCE", 0);
        MAX_LEVELS.put("WATER_BREATHING", 0);
        MAX_LEVELS.put("NIGHT_VISION", 0);
        MAX_LEVELS.put("HEALTH_BOOST", 4);
        MAX_LEVELS.put("DOLPHINS_GRACE", 4);
        MAX_LEVELS.put("SATURATION", 4);
    }

    /**
     * Maps the same upper-case keys to registry holders; a key whose id is not found in the effect
     * registry is left out.
     */
    private static final Map<String, Holder<MobEffect>> EFFECTS_MAP = new HashMap<>();

    static {
        // effectNames and mapKeys are read in pairs by index, so both arrays must keep the same
        // order and length.
        String[] effectNames = {
                "speed", "haste", "strength", "jump_boost", "regeneration",
                "resistance", "fire_resistance", "water_breathing",
                "night_vision", "health_boost", "dolphins_grace", "saturation"
        };
        String[] mapKeys = {
                "SPEED", "HASTE", "STRENGTH", "JUMP_BOOST", "REGENERATION",
                "RESISTANCE", "FIRE_RESISTANCE", "WATER_BREATHING",
                "NIGHT_VISION", "HEALTH_BOOST", "DOLPHINS_GRACE", "SATURATION"
        };
        for (int i = 0; i < effectNames.length; i++) {
            ResourceLocation loc = ResourceLocation.withDefaultNamespace(effectNames[i]);
            // The id is resolved in the vanilla namespace, e.g. "jump_boost" becomes
            // minecraft:jump_boost.
            Optional<Holder.Reference<MobEffect>> holder = BuiltInRegistries.MOB_EFFECT.getHolder(loc);
            if (holder.isPresent()) {
                EFFECTS_MAP.put(mapKeys[i], holder.get());
            }
        }
    }

    /**
     * Checks three cases in turn; a null server in any of them returns from the whole method at
     * once.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();

        // Hunter died
        if (entity instanceof ServerPlayer deadHunter && ManhuntRoleManager.isHunter(deadHunter)) {
            MinecraftServer server = deadHunter.level().getServer();
            if (server == null) return;
            // Speedrunners who are not online right now are skipped and gain nothing from this
            // death.
            for (UUID uuid : ManhuntRoleManager.getSpeedrunners()) {
                ServerPlayer speedrunner = server.getPlayerList().getPlayer(uuid);
                if (speedrunner != null) {
                    giveNextEffect(speedrunner);
                }
            }
        }

        // Speedrunner died
        if (entity instanceof ServerPlayer deadSpeedrunner && ManhuntRoleManager.isSpeedrunner(deadSpeedrunner)) {
            MinecraftServer server = deadSpeedrunner.level().getServer();
            if (server == null) return;
            broadcastTitle(server,
                    Component.literal("Hunters Win!").withStyle(s -> s.withColor(ChatFormatting.BLUE).withBold(true)));
        }

        // Ender Dragon died
        if (entity instanceof EnderDragon dragon) {
            MinecraftServer server = dragon.level().getServer();
            if (server == null) return;
            broadcastTitle(server,
                    Component.literal("Speedrunners Win!")
                            .withStyle(s -> s.withColor(ChatFormatting.RED).withBold(true)));
        }
    }

    /**
     * Each command takes no arguments and acts on the player who runs it.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("hunter")
                        .executes(ManhuntEventHandler::setHunter)
        );
        event.getDispatcher().register(
                Commands.literal("speedrunner")
                        .executes(ManhuntEventHandler::setSpeedrunner)
        );
        event.getDispatcher().register(
                Commands.literal("clearrole")
                        .executes(ManhuntEventHandler::clearRole)
        );
    }

    /**
     * Returns 0 when the command source is not a player, such as the server console, and 1 once
     * the role is set.
     */
    private static int setHunter(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = ctx.getSource().getPlayer();
        if (player == null) return 0;
        ManhuntRoleManager.setHunter(player);
        player.sendSystemMessage(Component.literal("§cYou are now a Hunter!"));
        return 1;
    }

    private static int setSpeedrunner(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = ctx.getSource().getPlayer();
        if (player == null) return 0;
        ManhuntRoleManager.setSpeedrunner(player);
        player.sendSystemMessage(Component.literal("§aYou are now a Speedrunner!"));
        return 1;
    }

    private static int clearRole(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = ctx.getSource().getPlayer();
        if (player == null) return 0;
        ManhuntRoleManager.clearRole(player);
        player.sendSystemMessage(Component.literal("§7Your role has been cleared."));
        return 1;
    }

    /**
     * Levels start at -1, meaning never given, so the first pick of SPEED stores 0 and applies
     * amplifier 0, shown as Speed I. After five picks SPEED stores 4 and drops out of the
     * candidates, while JUMP_BOOST, capped at 0, can be picked only once.
     */
    private static void giveNextEffect(ServerPlayer player) {
        UUID uuid = player.getUUID();
        // The per-player map is made on first use and then kept, so levels build up across hunter
        // deaths.
        playerEffectLevels.putIfAbsent(uuid, new HashMap<>());
        Map<String, Integer> levels = playerEffectLevels.get(uuid);

        List<String> available = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : MAX_LEVELS.entrySet()) {
            int current = levels.getOrDefault(entry.getKey(), -1);
            if (current < entry.getValue()) {
                available.add(entry.getKey());
            }
        }

        // Once every key has reached its cap there is nothing to pick, so the player is only told.
        if (available.isEmpty()) {
            player.sendSystemMessage(Component.literal("§6All effects are maxed out!"));
            return;
        }

        String chosen = available.get(RANDOM.nextInt(available.size()));
        int nextLevel = levels.getOrDefault(chosen, -1) + 1;
        levels.put(chosen, nextLevel);

        MobEffectInstance effect = null;
        Holder<MobEffect> mobEffectHolder = EFFECTS_MAP.get(chosen);
        if (mobEffectHolder != null) {
            // Duration is Integer.MAX_VALUE ticks, and the flags make the effect non-ambient with
            // no particles but with its HUD icon. A higher amplifier added later overrides the
            // weaker instance already on the player.
            effect = new MobEffectInstance(
                    mobEffectHolder,
                    Integer.MAX_VALUE,
                    nextLevel,
                    false, false, true
            );
        }

        if (effect != null) {
            player.addEffect(effect);
            player.sendSystemMessage(Component.literal("§aYou got §e" + formatEffect(chosen, nextLevel) + "§a from a hunter dying!"));
        }
    }

    /**
     * Builds a readable name from a key and amplifier, e.g. ("DOLPHINS_GRACE", 1) gives "Dolphins
     * grace II"; the numeral table covers amplifiers 0 to 4, matching the caps in MAX_LEVELS.
     */
    private static String formatEffect(String effect, int amplifier) {
        String name = effect.charAt(0) + effect.substring(1).toLowerCase().replace("_", " ");
        String[] romanNumerals = {"I", "II", "III", "IV", "V"};
        return name + " " + romanNumerals[amplifier];
    }

    /**
     * Sends the title to every online player; the animation packet sets a 10-tick fade-in, 70
     * ticks on screen and a 20-tick fade-out.
     */
    private static void broadcastTitle(MinecraftServer server, Component msg) {
        server.getPlayerList().getPlayers().forEach(p -> {
            p.connection.send(new ClientboundSetTitleTextPacket(msg));
            p.connection.send(new ClientboundSetTitlesAnimationPacket(10, 70, 20));
        });
    }
}
