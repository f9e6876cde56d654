/*
 * Entries here are bare ids with no value, unlike Minecraft's registry.
 */
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in of Minecraft's Registry: entries by id.
 */
public class Registry<T> {
    private final Map<ResourceLocation, Holder.Reference<T>> entries = new HashMap<>();

    public Holder.Reference<T> register(ResourceLocation id) {
        Holder.Reference<T> holder = new Holder.Reference<>(id);
        entries.put(id, holder);
        return holder;
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(entries.get(id));
    }
}
