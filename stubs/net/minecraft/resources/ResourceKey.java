// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.resources;

/**
 * This key holds no registry name, unlike the game's ResourceKey.
 */
public record ResourceKey<T>(ResourceLocation location) {
}
