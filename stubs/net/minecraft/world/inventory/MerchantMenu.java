// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantMenu {
    private final List<MerchantOffer> offers;

    public MerchantMenu(List<MerchantOffer> offers) {
        this.offers = offers;
    }

    public List<MerchantOffer> getOffers() {
        return offers;
    }
}
