// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class Item {
    private final String name;
    private final Block block;

    /** block is the one it places, or null. */
    public Item(String name, Block block) {
        this.name = name;
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public String toString() {
        return name;
    }
}
