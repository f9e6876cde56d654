/*
 * Unlike Forge's, no damage source is carried.
 */
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.bus.EventBus;

/**
 * Stand-in of Forge's LivingDeathEvent: a living entity died.
 */
public class LivingDeathEvent {
    public static final EventBus<LivingDeathEvent> BUS = new EventBus<>();
    private final LivingEntity entity;

    public LivingDeathEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
