// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack costA;
    private final ItemStack result;

    public MerchantOffer(ItemStack costA, ItemStack result) {
        this.costA = costA;
        this.result = result;
    }

    public ItemStack getCostA() {
        // This returns the stored stack as given, while the game adjusts its count for demand and
        // discounts.
        return costA;
    }

    public ItemStack getResult() {
        return result;
    }

    @Override
    public String toString() {
        return costA + " -> " + result;
    }
}
