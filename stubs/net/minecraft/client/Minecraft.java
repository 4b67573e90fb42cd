// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public HitResult hitResult;
    public Screen screen;
    public final Font font = new Font();
    /** The host's key list: RegisterKeyMappingsEvent adds to it. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private Window window;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        if (window == null) {
            window = new Window();
        }
        return window;
    }

    /** Null closes the open screen; a new one is initialised with the GUI-scaled size. */
    public void setScreen(Screen screen) {
        // The old screen gets no removed call here, unlike the game.
        this.screen = screen;
        System.out.println("[screen] " + (screen == null ? "closed" : screen.getTitle().getString()));
        if (screen != null) {
            screen.init(this, getWindow().getGuiScaledWidth(), getWindow().getGuiScaledHeight());
        }
    }

    /** A key press counts a click on every mapping bound to that GLFW key. */
    public void pressKey(int key) {
        for (KeyMapping mapping : keyMappings) {
            if (mapping.getKey() == key) {
                mapping.clickCount++;
            }
        }
    }

    /**
     * Only posts ClientTickEvent.Post; the game's tick also posts Pre and runs input, screens and
     * the world.
     */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
