// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

/** Breaking takes callsToBreak start or continue calls: 1, the default, is a fast enough tool; a bare hand on a lectern takes 75. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    public int callsToBreak = 1;
    private int progress;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean startDestroyBlock(BlockPos pos, Direction face) {
        progress = 0;
        return destroyBlock(pos);
    }

    public boolean continueDestroyBlock(BlockPos pos, Direction face) {
        return destroyBlock(pos);
    }

    /** The progress so far is lost. */
    public void stopDestroyBlock() {
        progress = 0;
    }

    /**
     * Counts calls instead of the game's hardness- and tool-based progress, and breaks at once
     * with no server round trip.
     */
    private boolean destroyBlock(BlockPos pos) {
        if (minecraft.level.getBlockState(pos).isAir()) {
            return false;
        }
        if (++progress < callsToBreak) {
            return true;
        }
        progress = 0;
        minecraft.level.setBlock(pos, Blocks.AIR.defaultBlockState());
        return true;
    }

    /** Places the held block item at the hit position when it is air; a lectern gives every villager its next trades. */
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.getItemInHand(hand);
        Block block = stack.getItem().getBlock();
        // Only places into the hit block itself when that is air; the game otherwise places beside
        // the clicked face.
        if (stack.isEmpty() || block == null || !minecraft.level.getBlockState(hit.getBlockPos()).isAir()) {
            return InteractionResult.PASS;
        }
        minecraft.level.setBlock(hit.getBlockPos(), block.defaultBlockState());
        stack.shrink(1);
        // Every villager takes its next offers at once; in the game a villager claims a lectern
        // through its own AI, later.
        if (block == Blocks.LECTERN) {
            minecraft.level.villagers.forEach(Villager::claimLectern);
        }
        return InteractionResult.SUCCESS;
    }

    /** A villager with offers opens its trade screen. */
    public InteractionResult interact(LocalPlayer player, Entity entity, InteractionHand hand) {
        // Opens the screen at once; the game waits for the server to open it.
        if (entity instanceof Villager villager && !villager.getOffers().isEmpty()) {
            minecraft.setScreen(new MerchantScreen(new MerchantMenu(villager.getOffers()),
                    Component.literal("Trades " + villager.getOffers())));
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }
}
