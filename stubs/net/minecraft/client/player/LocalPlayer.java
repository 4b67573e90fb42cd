// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Entity {
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    /** What the host showed last, formatting codes left out. */
    public String actionBar;
    public SoundEvent lastSound;

    public Vec3 getEyePosition() {
        // Always standing eye height here; the game's eye height follows the pose.
        return new Vec3(getX(), getY() + 1.62, getZ());
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public void displayClientMessage(Component message, boolean overlay) {
        String text = message.getString().replaceAll("§.", "");
        if (overlay) {
            actionBar = text;
        }
        System.out.println((overlay ? "[action bar] " : "[chat] ") + text);
    }

    /**
     * Only records the sound; the game plays it.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        lastSound = sound;
        System.out.println("[sound] " + sound.getLocation());
    }

    public void closeContainer() {
        Minecraft.getInstance().setScreen(null);
    }
}
