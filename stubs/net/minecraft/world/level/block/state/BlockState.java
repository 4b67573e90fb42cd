// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        // Only plain air counts here, while the game also counts cave air and void air.
        return block == Blocks.AIR;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
