/*
 * Unlike Minecraft, which merges a re-added effect into the current one and keeps the higher
 * amplifier, addEffect here replaces it and always returns true.
 */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Stand-in of Minecraft's ServerPlayer: a player who keeps what reaches it.
 */
public class ServerPlayer extends LivingEntity {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    /**
     * Everything the player was sent, in order: chat messages, effects and packets.
     */
    public final List<Object> received = new ArrayList<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final UUID uuid;
    private final String name;

    public ServerPlayer(Level level, UUID uuid, String name) {
        super(level);
        this.uuid = uuid;
        this.name = name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getScoreboardName() {
        return name;
    }

    public void sendSystemMessage(Component message) {
        received.add(message);
    }

    /**
     * An effect the player has already is replaced.
     */
    public boolean addEffect(MobEffectInstance effect) {
        received.add(effect);
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }
}
