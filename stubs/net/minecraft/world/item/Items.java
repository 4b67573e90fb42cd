// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = Blocks.AIR.asItem();
    public static final Item EMERALD = new Item("emerald", null);
    public static final Item ENCHANTED_BOOK = new Item("enchanted_book", null);
}
