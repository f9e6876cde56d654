/*
 * Holders here carry only an id, no value.
 */
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in of Minecraft's Holder: a registry entry.
 */
public interface Holder<T> {
    String getRegisteredName();

    class Reference<T> implements Holder<T> {
        private final ResourceLocation id;

        Reference(ResourceLocation id) {
            this.id = id;
        }

        @Override
        public String getRegisteredName() {
            return id.toString();
        }
    }
}
