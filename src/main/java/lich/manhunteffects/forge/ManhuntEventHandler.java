/*
 * Turns manhunt deaths into rewards and announcements, and lets players set their own role by
 * command. When a hunter dies, each online speedrunner gets one random, permanent effect step,
 * tracked per player in a static map and capped by MAX_LEVELS. A speedrunner's death shows every
 * online player a hunters-win title, and an ender dragon's death shows a speedrunners-win title.
 * Roles are read from and written to ManhuntRoleManager, and nothing here reacts to events until
 * init has registered the listeners.
 */
package lich.manhunteffects.forge;

import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import lich.manhunteffects.neoforge.ManhuntRoleManager;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class ManhuntEventHandler {
    private static final Random RANDOM = new Random();
    /**
     * Highest amplifier granted so far for each effect name, per player UUID, created on the first
     * reward; nothing here removes entries, so progress lasts while the server runs.
     */
    private static final Map<UUID, Map<String, Integer>> playerEffectLevels = new HashMap<>();
    
    /**
     * Meant to run once at mod construction; calling it again would register each listener a
     * second time.
     */
    public static void init() {
        LivingDeathEvent.BUS.addListener(ManhuntEventHandler::onLivingDeath);
        RegisterCommandsEvent.BUS.addListener(ManhuntEventHandler::onRegisterCommands);
    }
    
    /**
     * The three checks are independent, so a player flagged as both hunter and speedrunner would
     * trigger both branches; a null server in any branch returns from the whole handler, not just
     * that branch.
     */
    private static void onLivingDeath(final LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity instanceof ServerPlayer deadHunter) {
            if (ManhuntRoleManager.isHunter(deadHunter)) {
                MinecraftServer server = deadHunter.level().getServer();
                if (server == null) {
                    return;
                }
                
                // Speedrunners who are offline resolve to null and are skipped, with no catch-up
                // reward later.
                for (UUID uuid : ManhuntRoleManager.getSpeedrunners()) {
                    ServerPlayer sr = server.getPlayerList().getPlayer(uuid);
                    if (sr != null) {
                        giveNextEffect(sr);
                    }
                }
            }
        }
        
        if (entity instanceof ServerPlayer deadSpeedrunner) {
            if (ManhuntRoleManager.isSpeedrunner(deadSpeedrunner)) {
                MinecraftServer server = deadSpeedrunner.level().getServer();
                if (server == null) {
                    return;
                }
                
                broadcastTitle(server,
                    Component.literal("Hunters Win!").withStyle(s -> s.withColor(ChatFormatting.BLUE).withBold(true))
                );
            }
        }
        
        if (entity instanceof EnderDragon dragon) {
            MinecraftServer server = dragon.level().getServer();
            if (server == null) {
                return;
            }
            
            broadcastTitle(server,
                Component.literal("Speedrunners Win!").withStyle(s -> s.withColor(ChatFormatting.RED).withBold(true))
            );
        }
    }
    
    /**
     * None of the commands takes arguments or a permission requirement, and each one changes only
     * the caller's own role.
     */
    private static void onRegisterCommands(final RegisterCommandsEvent event) {
        event.getDispatcher().register(
            Commands.literal("hunter").executes(ManhuntEventHandler::setHunter)
        );
        event.getDispatcher().register(
            Commands.literal("speedrunner").executes(ManhuntEventHandler::setSpeedrunner)
        );
        event.getDispatcher().register(
            Commands.literal("clearrole").executes(ManhuntEventHandler::clearRole)
        );
    }
    
    private static int setHunter(final CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = ctx.getSource().getPlayer();
        // A source that is not a player, such as the console, gives null; returning 0 reports
        // failure without touching any role.
        if (player == null) {
            return 0;
        }
        ManhuntRoleManager.setHunter(player);
        player.sendSystemMessage(Component.literal("§cYou are now a Hunter!"));
        return 1;
    }
    
    private static int setSpeedrunner(final CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = ctx.getSource().getPlayer();
        if (player == null) {
            return 0;
        }
        ManhuntRoleManager.setSpeedrunner(player);
        player.sendSystemMessage(Component.literal("§aYou are now a Speedrunner!"));
        return 1;
    }
    
    private static int clearRole(final CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = ctx.getSource().getPlayer();
        if (player == null) {
            return 0;
        }
        ManhuntRoleManager.clearRole(player);
        player.sendSystemMessage(Component.literal("§7Your role has been cleared."));
        return 1;
    }
    
    // Highest amplifier each effect can reach
    private static final Map<String, Integer> MAX_LEVELS = new LinkedHashMap<>();
    static {
        // Values are the top amplifier, where 0 means level I, so an effect capped at 0 can be
        // granted once and one capped at 4 five times, which allows 44 rewards in all before the
        // maxed-out message.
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
    
    private static void giveNextEffect(final ServerPlayer player) {
        UUID uuid = player.getUUID();
        // The levels map is updated in place, so changes persist in playerEffectLevels without a
        // put back.
        playerEffectLevels.putIfAbsent(uuid, new HashMap<>());
        Map<String, Integer> levels = playerEffectLevels.get(uuid);
        
        List<String> available = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : MAX_LEVELS.entrySet()) {
            // -1 marks an effect never granted; e.g. JUMP_BOOST with cap 0 is available at -1,
            // granted at 0, then excluded.
            int current = levels.getOrDefault(entry.getKey(), -1);
            if (current < entry.getValue()) {
                available.add(entry.getKey());
            }
        }
        
        if (available.isEmpty()) {
            player.sendSystemMessage(Component.literal("§6All effects are maxed out!"));
            return;
        }
        
        // Every still-available effect is equally likely, however many levels it has left.
        String chosen = available.get(RANDOM.nextInt(available.size()));
        int nextLevel = levels.getOrDefault(chosen, -1) + 1;
        // The level is stored before the effect is built, so a name with no matching switch case
        // would still advance its count while nothing is applied or announced.
        levels.put(chosen, nextLevel);
        
        MobEffectInstance effect = null;
        switch (chosen) {
            // Integer.MAX_VALUE duration makes the effect effectively permanent; the flags make it
            // non-ambient, with particles hidden but the icon shown.
            case "SPEED": effect = new MobEffectInstance(MobEffects.SPEED, Integer.MAX_VALUE, nextLevel, false, false, true); break;
            case "HASTE": effect = new MobEffectInstance(MobEffects.HASTE, Integer.MAX_VALUE, nextLevel, false, false, true); break;
            case "STRENGTH": effect = new MobEffectInstance(MobEffects.STRENGTH, Integer.MAX_VALUE, nextLevel, false, false, true); break;
            case "JUMP_BOOST": effect = new MobEffectInstance(MobEffects.JUMP_BOOST, Integer.MAX_VALUE, nextLevel, false, false, true); break;
            case "REGENERATION": effect = new MobEffectInstance(MobEffects.REGENERATION, Integer.MAX_VALUE, nextLevel, false, false, true); break;
            case "RESISTANCE": effect = new MobEffectInstance(MobEffects.RESISTANCE, Integer.MAX_VALUE, nextLevel, false, false, true); break;
            case "FIRE_RESISTANCE": effect = new MobEffectInstance(MobEffects.FIRE_RESISTANCE, Integer.MAX_VALUE, nextLevel, false, false, true); break;
            case "WATER_BREATHING": effect = new MobEffectInstance(MobEffects.WATER_BREATHING, Integer.MAX_VALUE, nextLevel, false, false, true); break;
            case "NIGHT_VISION": effect = new MobEffectInstance(MobEffects.NIGHT_VISION, Integer.MAX_VALUE, nextLevel, false, false, true); break;
            case "HEALTH_BOOST": effect = new MobEffectInstance(MobEffects.HEALTH_BOOST, Integer.MAX_VALUE, nextLevel, false, false, true); break;
            case "DOLPHINS_GRACE": effect = new MobEffectInstance(MobEffects.DOLPHINS_GRACE, Integer.MAX_VALUE, nextLevel, false, false, true); break;
            case "SATURATION": effect = new MobEffectInstance(MobEffects.SATURATION, Integer.MAX_VALUE, nextLevel, false, false, true); break;
        }
        
        if (effect != null) {
            player.addEffect(effect);
            player.sendSystemMessage(Component.literal("§aYou got §e" + formatEffect(chosen, nextLevel) + "§a from a hunter dying!"));
        }
    }
    
    /**
     * Keeps the first letter, lowercases the rest and turns underscores into spaces, then appends
     * the numeral for amplifier + 1; e.g. ("DOLPHINS_GRACE", 2) gives "Dolphins grace III". The
     * table covers amplifiers 0 to 4, matching the highest cap in MAX_LEVELS.
     */
    private static String formatEffect(String effect, int amplifier) {
        String name = effect.charAt(0) + effect.substring(1).toLowerCase().replace("_", " ");
        String[] roman = {"I", "II", "III", "IV", "V"};
        return name + " " + roman[amplifier];
    }
    
    /**
     * Sends the title to every online player, followed by timings in ticks: 10 fade-in, 70 on
     * screen, 20 fade-out.
     */
    private static void broadcastTitle(MinecraftServer server, Component msg) {
        server.getPlayerList().getPlayers().forEach(p -> {
            p.connection.send(new ClientboundSetTitleTextPacket(msg));
            p.connection.send(new ClientboundSetTitlesAnimationPacket(10, 70, 20));
        });
    }
}
