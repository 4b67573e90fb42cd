// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.world.entity.npc;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

/** Holds its current offers and the lists it gets on its next lectern claims. */
public class Villager extends Entity {
    private final Deque<List<MerchantOffer>> laterOffers;
    private List<MerchantOffer> offers;

    public Villager(List<List<MerchantOffer>> offerLists) {
        laterOffers = new ArrayDeque<>(offerLists);
        claimLectern();
    }

    public List<MerchantOffer> getOffers() {
        return offers;
    }

    /** New trades from the next list; none when the lists are used up. */
    public void claimLectern() {
        // Each call swaps in the next given list whole, then empty lists once all are used, while
        // the game generates trades from the villager's profession.
        offers = Objects.requireNonNullElse(laterOffers.poll(), List.of());
    }
}
