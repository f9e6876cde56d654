/*
 * Unlike Minecraft's, characters go unchecked here.
 */
package net.minecraft.resources;

/**
 * Stand-in of Minecraft's ResourceLocation: a namespaced id.
 */
public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
