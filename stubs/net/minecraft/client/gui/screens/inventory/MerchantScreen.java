// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MerchantMenu;

/**
 * Builds no trade buttons, unlike the game's MerchantScreen.
 */
public class MerchantScreen extends Screen {
    private final MerchantMenu menu;

    public MerchantScreen(MerchantMenu menu, Component title) {
        super(title);
        this.menu = menu;
    }

    public MerchantMenu getMenu() {
        return menu;
    }
}
