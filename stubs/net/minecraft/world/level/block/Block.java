// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final Item item;
    private final BlockState defaultState = new BlockState(this);

    public Block(String name) {
        this.name = name;
        this.item = new Item(name, this);
    }

    public Item asItem() {
        return item;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}
