// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
