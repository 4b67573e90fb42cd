// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block LECTERN = new Block("lectern");
}
