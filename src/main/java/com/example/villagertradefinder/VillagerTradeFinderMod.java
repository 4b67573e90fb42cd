package com.example.villagertradefinder;

import com.example.villagertradefinder.client.ConfigScreen;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

/**
 * Client macro driven by one timer: each tick actionTimer counts down, and reaching zero runs the
 * step named by currentAction. Each step sets the next state and delay: LOOK_DOWN, BREAK_LECTERN,
 * PLACE_LECTERN, WAIT_FOR_CLAIM, LOOK_AT_VILLAGER, then IDLE until a villager is targeted, then
 * CHECK_TRADES and EXITING_TRADES.
 */
@Mod(VillagerTradeFinderMod.MODID)
public class VillagerTradeFinderMod {
    public static final String MODID = "villagertradefinder";
    private boolean macroActive = false;
    private int actionTimer = 0;
    /** Ticks the break step may still run before it gives up; the shared timer is 0 in every step. */
    private int breakTimer = 0;
    private ActionState currentAction = ActionState.IDLE;
    /**
     * Wall-clock milliseconds, not ticks; limits villager interactions to one per 500 ms.
     */
    private long lastVillagerInteraction = 0;
    private KeyMapping toggleMacroKey;
    private KeyMapping openConfigKey;

    private enum ActionState {
        IDLE,
        LOOK_DOWN,
        BREAK_LECTERN,
        PLACE_LECTERN,
        LOOK_AT_VILLAGER,
        WAIT_FOR_CLAIM,
        MOUSE_MOVED,
        EXITING_TRADES,
        CHECK_TRADES
    }

    public VillagerTradeFinderMod(IEventBus modEventBus, ModContainer modContainer) {
        // Register config with NeoForge
        modContainer.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        
        // Register for mod events
        modEventBus.addListener(this::registerKeyBindings);
        
        // Register for NeoForge events on the game bus
        NeoForge.EVENT_BUS.register(this);
    }

    /**
     * Both keys sit in the misc category and can be rebound; V and C are only the initial
     * bindings.
     */
    private void registerKeyBindings(RegisterKeyMappingsEvent event) {
        // Using GLFW.GLFW_KEY_V for the Trade Finder toggle (V key by default)
        toggleMacroKey = new KeyMapping("key.villagertradefinder.toggleMacro",
            GLFW.GLFW_KEY_V, "key.categories.misc");
        
        // Using GLFW.GLFW_KEY_C for Config screen (C key by default)
        openConfigKey = new KeyMapping("key.villagertradefinder.openConfig",
            GLFW.GLFW_KEY_C, "key.categories.misc");
        
        event.register(toggleMacroKey);
        event.register(openConfigKey);
    }

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        
        try {
            if (mc.player == null || mc.level == null) return;

            LocalPlayer player = mc.player;

            // Handle key press
            if (toggleMacroKey.consumeClick()) {
                // Toggling returns at once, so the tick that flips the state never also advances
                // the timer. Both directions reset to IDLE with nothing pending, and turning off
                // also closes any open screen.
                macroActive = !macroActive;
                safeDisplayMessage(player, "§aVillager Trade Finder " + (macroActive ? "§aEnabled" : "§cDisabled"));
                
                if (macroActive) {
                    currentAction = ActionState.IDLE;
                    actionTimer = 0; // Start immediately
                } else {
                    currentAction = ActionState.IDLE;
                    actionTimer = 0;
                    if (mc.screen != null) {
                        mc.setScreen(null);
                    }
                }
                return;
            }

            // Handle config screen key press
            if (openConfigKey.consumeClick()) {
                mc.setScreen(new ConfigScreen(mc.screen));
            }

            // Always run action timer and handle state
            if (actionTimer > 0) {
                // The countdown runs even while the macro is off, so a step already scheduled
                // still fires once; of the step handlers only checkVillagerTrades checks
                // macroActive.
                actionTimer--;
                if (actionTimer == 0) {
                    executeNextAction();
                }
            }

            if (!macroActive) return;

            // Only check for new actions if we're not in the middle of one
            if (currentAction != ActionState.IDLE) return;

            // Check for villager trades periodically
            if (System.currentTimeMillis() - lastVillagerInteraction < 500) return;

            // Check for a targeted villager
            HitResult hit = mc.hitResult;
            // Only the entity under the crosshair is used. The 10-tick delay separates the
            // interaction from reading the merchant screen's offers.
            if (hit instanceof EntityHitResult entityHit && entityHit.getEntity() instanceof Villager villager) {
                safeInteractWithVillager(player, villager);
                lastVillagerInteraction = System.currentTimeMillis();
                currentAction = ActionState.CHECK_TRADES;
                actionTimer = 10;
            } else {
                // If no villager found, check again soon
                actionTimer = 5;
            }
        } catch (Exception e) {
            // Any exception here turns the macro off, so a broken state is not retried every tick.
            System.err.println("§4VillagerTradeFinder error: " + e.getMessage());
            macroActive = false;
            currentAction = ActionState.IDLE;
        }
    }

    /**
     * Only the first two offers are read, and only their first cost counts toward the price. A
     * cheap book that is not wanted ends this villager early, and if no book qualifies the screen
     * is closed as well. Without an open merchant screen the lectern cycle restarts.
     */
    private void checkVillagerTrades() {
        Minecraft mc = Minecraft.getInstance();
        if (!macroActive) return;

        try {
            LocalPlayer player = mc.player;
            if (player == null) return;

            if (mc.screen instanceof MerchantScreen screen) {
                MerchantMenu menu = screen.getMenu();
                if (menu == null) return;

                // Check first two trades only
                for (int i = 0; i < Math.min(2, menu.getOffers().size()); i++) {
                    MerchantOffer offer = menu.getOffers().get(i);
                    ItemStack result = offer.getResult();
                    
                    if (result.getItem() == Items.ENCHANTED_BOOK) {
                        int cost = offer.getCostA().getCount();
                        
                        if (cost <= Config.getMaxPrice()) {
                            if (isDesiredBook(result)) {
                                safeDisplayMessage(player, "§a*** FOUND DESIRED BOOK! ***");
                                safePlaySound(player);
                                macroActive = false;
                                return;
                            } else {
                                // The cursor is moved onto the rejected offer in the same step
                                // that switches to EXITING_TRADES.
                                moveMouseToTradeSlot(i);
                                actionTimer = 10;
                                currentAction = ActionState.EXITING_TRADES;
                                return;
                            }
                        }
                    }
                }
                
                // If we get here, no suitable trades were found
                currentAction = ActionState.EXITING_TRADES;
                actionTimer = 5;
            } else {
                // No trading screen open, start new cycle
                currentAction = ActionState.LOOK_DOWN;
                actionTimer = 5;
            }
        } catch (Exception e) {
            safeDisplayMessage(mc.player, "§cError checking trades");
            macroActive = false;
            currentAction = ActionState.IDLE;
        }
    }

    private void startLecternCycle() {
        currentAction = ActionState.LOOK_DOWN;
        actionTimer = 20;
    }

    /**
     * IDLE and MOUSE_MOVED do nothing here and schedule nothing.
     */
    private void executeNextAction() {
        Minecraft mc = Minecraft.getInstance();
        try {
            LocalPlayer player = mc.player;
            if (player == null) return;

            switch (currentAction) {
                case LOOK_DOWN:
                    safeLookDown(player);
                    break;
                case BREAK_LECTERN:
                    safeBreakLectern(player);
                    break;
                case PLACE_LECTERN:
                    safePlaceLectern(player);
                    break;
                case LOOK_AT_VILLAGER:
                    safeLookAtVillager(player);
                    break;
                case WAIT_FOR_CLAIM:
                    // Just wait for the configured time, then check for villager
                    currentAction = ActionState.LOOK_AT_VILLAGER;
                    actionTimer = 10;
                    break;
                case EXITING_TRADES:
                    // Close any open trade screen
                    if (mc.screen != null) {
                        mc.player.closeContainer();
                    }
                    // Start new cycle after a short delay
                    currentAction = ActionState.LOOK_DOWN;
                    actionTimer = 3;
                    break;
                case CHECK_TRADES:
                    checkVillagerTrades();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            System.err.println("§4Error executing action: " + e.getMessage());
            macroActive = false;
            currentAction = ActionState.IDLE;
        }
    }

    private void safeBreakLectern(LocalPlayer player) {
        Minecraft mc = Minecraft.getInstance();
        try {
            Vec3 lookVec = player.getLookAngle();
            // Target is the block column one look-vector step ahead at foot height. getLookAngle
            // is a unit vector, so at the 55° pitch set by LOOK_DOWN its horizontal part is about
            // 0.57 of a block (cos 55°).
            BlockPos lecternPos = new BlockPos(
                (int) Math.floor(player.getX() + lookVec.x),
                (int) Math.floor(player.getY()),
                (int) Math.floor(player.getZ() + lookVec.z)
            );

            if (mc.level != null && mc.level.getBlockState(lecternPos).getBlock() == Blocks.LECTERN) {
                if (mc.gameMode != null) {
                    // The step runs each tick until the lectern breaks: a start on its first tick,
                    // then five continue calls a tick, for 20 ticks (a bare hand needs 75 calls).
                    if (breakTimer == 20) {
                        mc.gameMode.startDestroyBlock(lecternPos, Direction.UP);
                    } else {
                        // Continue breaking
                        for (int i = 0; i < 5; i++) {
                            mc.gameMode.continueDestroyBlock(lecternPos, Direction.UP);
                        }
                    }
                    
                    // Move to the next step once the block is gone
                    if (mc.level.getBlockState(lecternPos).isAir()) {
                        currentAction = ActionState.PLACE_LECTERN;
                        actionTimer = 5;
                    } else {
                        // If still not broken, try again
                        if (breakTimer > 0) {
                            breakTimer--;
                            actionTimer = 1;
                        } else {
                            // If we've run out of time, stop and restart breaking
                            mc.gameMode.stopDestroyBlock();
                            currentAction = ActionState.LOOK_DOWN; // Restart process
                            actionTimer = 5;
                        }
                    }
                }
            } else {
                // If we don't find a lectern, move to place phase
                currentAction = ActionState.PLACE_LECTERN;
                actionTimer = 3;
            }
        } catch (Exception e) {
            currentAction = ActionState.IDLE;
        }
    }

    /**
     * Requires a lectern in the off hand. Without one the macro turns off while the state is left
     * as it is.
     */
    private void safePlaceLectern(LocalPlayer player) {
        Minecraft mc = Minecraft.getInstance();
        try {
            ItemStack offhandItem = player.getOffhandItem();
            if (offhandItem.getItem() != Blocks.LECTERN.asItem()) {
                safeDisplayMessage(player, "§cNo lectern in offhand!");
                macroActive = false;
                return;
            }

            Vec3 lookVec = player.getLookAngle();
            // Same position formula as safeBreakLectern, so placing targets the column just
            // broken.
            BlockPos placePos = new BlockPos(
                (int) Math.floor(player.getX() + lookVec.x),
                (int) Math.floor(player.getY()),
                (int) Math.floor(player.getZ() + lookVec.z)
            );

            if (mc.level != null && mc.gameMode != null) {
                // A constructed hit at the bottom center of the target, so placing needs no real
                // crosshair target.
                BlockHitResult hitResult = new BlockHitResult(
                    Vec3.atBottomCenterOf(placePos),
                    Direction.UP,
                    placePos,
                    false
                );

                InteractionResult result = mc.gameMode.useItemOn(player, InteractionHand.OFF_HAND, hitResult);
                // Only a consuming result counts as placed. Otherwise the state stays
                // PLACE_LECTERN and is retried next tick with no limit.
                if (result.consumesAction()) {
                    currentAction = ActionState.WAIT_FOR_CLAIM;
                    // A timer of 0 never fires, so a wait of 0 still takes one tick.
                    actionTimer = Math.max(1, Config.getClaimWaitTime()); // Use configurable wait time
                    return; // Don't immediately retry, wait for configured time
                }
            }
            
            // If we failed to place, try again soon
            actionTimer = 1;

        } catch (Exception e) {
            currentAction = ActionState.IDLE;
        }
    }

    /**
     * Pitch is reset to level but yaw is unchanged, so the villager must already be straight ahead
     * to be targeted again.
     */
    private void safeLookAtVillager(LocalPlayer player) {
        try {
            // Look straight ahead
            player.setXRot(0);
            
            // Move to next iteration
            currentAction = ActionState.IDLE;
            actionTimer = 40; // Wait 2 seconds
        } catch (Exception e) {
            currentAction = ActionState.IDLE;
        }
    }

    private void safeLookAtBlock(BlockPos pos) {
        Minecraft mc = Minecraft.getInstance();
        try {
            LocalPlayer player = mc.player;
            if (player == null) return;

            // Calculate direction to look at
            Vec3 targetVec = Vec3.atCenterOf(pos);
            Vec3 playerVec = player.getEyePosition();
            Vec3 direction = targetVec.subtract(playerVec).normalize();

            // Update player rotation
            player.setYRot((float) Math.toDegrees(Math.atan2(direction.x, direction.z)));
            player.setXRot((float) Math.toDegrees(Math.asin(-direction.y)));
        } catch (Exception e) {
            System.err.println("§4Error looking at block: " + e.getMessage());
        }
    }

    private void safeDisplayMessage(LocalPlayer player, String message) {
        try {
            // true shows the message on the action bar rather than in chat.
            player.displayClientMessage(Component.literal(message), true);
        } catch (Exception e) {
            System.err.println("§4Error displaying message: " + e.getMessage());
        }
    }

    private void safePlaySound(LocalPlayer player) {
        try {
            player.playSound(SoundEvents.NOTE_BLOCK_BELL.value(), 1.0f, 1.0f);
        } catch (Exception e) {
            System.err.println("§4Error playing sound: " + e.getMessage());
        }
    }

    /**
     * Enchantments and levels are paired by index. An enchantment with no level entry at its index
     * is never matched, and an empty level or 0 accepts any level.
     */
    private boolean isDesiredBook(ItemStack stack) {
        if (stack == null || stack.getItem() != Items.ENCHANTED_BOOK) return false;

        try {
            // Read the configured enchantments and levels
            String enchantmentsInput = Config.getDesiredEnchantment().toLowerCase().trim();
            String levelsInput = Config.getDesiredLevels().trim();
            String[] enchantments = enchantmentsInput.split(",");
            String[] levels = levelsInput.split(",");

            ItemEnchantments storedEnchantments = stack.get(DataComponents.STORED_ENCHANTMENTS);
            if (storedEnchantments != null) {
                for (Object2IntMap.Entry<Holder<Enchantment>> entry : storedEnchantments.entrySet()) {
                    Holder<Enchantment> enchantment = entry.getKey();
                    int bookLevel = entry.getIntValue();
                    // Namespace is dropped, e.g. minecraft:sharpness becomes sharpness, so a
                    // config entry written with a namespace never matches.
                    String enchantName = enchantment.getKey().location().getPath().toLowerCase();

                    // Compare each enchantment in our list with the book's enchantment
                    for (int i = 0; i < enchantments.length; i++) {
                        if (i < levels.length) {
                            String desiredEnchant = enchantments[i].trim();
                            // A non-numeric level throws here, and the whole check returns false.
                            int desiredLevel = levels[i].trim().isEmpty() ? 0 : Integer.parseInt(levels[i].trim());
                            
                            if (enchantName.equals(desiredEnchant) && 
                                (desiredLevel == 0 || bookLevel == desiredLevel)) {
                                debug("*** MATCH FOUND: " + enchantName + " " + bookLevel + " ***");
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            debug("Error in isDesiredBook: " + e.getMessage());
            return false;
        }
    }

    private void safeInteractWithVillager(LocalPlayer player, Villager villager) {
        Minecraft mc = Minecraft.getInstance();
        try {
            if (mc.gameMode != null) {
                mc.gameMode.interact(player, villager, InteractionHand.MAIN_HAND);
            }
        } catch (Exception e) {
            System.err.println("§4Error interacting with villager: " + e.getMessage());
        }
    }

    private void safeLookDown(LocalPlayer player) {
        try {
            player.setXRot(55f); // Look down at 55 degrees (down 35 from the 90° straight down)
            currentAction = ActionState.BREAK_LECTERN;
            actionTimer = 10; // Wait before breaking lectern
            breakTimer = 20;
        } catch (Exception e) {
            debug("§4Error looking down: " + e.getMessage());
            currentAction = ActionState.IDLE;
        }
    }

    /**
     * Messages are printed only if they contain FOUND, Error or ***, so the "Moving to slot" trace
     * is never printed.
     */
    private void debug(String message) {
        // Only log errors or successful finds
        if (message.contains("FOUND") || message.contains("Error") || message.contains("***")) {
            System.out.println("[VTF] " + message);
        }
    }

    /**
     * Assumes a centered 176x166 panel. Index 0 uses the first slot's coordinates and any other
     * index the second's. At a scaled width of 427, guiLeft = (427-176)/2 = 125, and tradeSlot1X
     * 80 halves to 40, giving 165.
     */
    private void moveMouseToTradeSlot(int slotIndex) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen == null) return;
        
        try {
            // Calculate the top-left corner of a centered 176x166 GUI
            int screenWidth = mc.getWindow().getGuiScaledWidth();
            int screenHeight = mc.getWindow().getGuiScaledHeight();
            int guiLeft = (screenWidth - 176) / 2;
            int guiTop = (screenHeight - 166) / 2;

            int slotX, slotY;
            if (slotIndex == 0) {
                slotX = guiLeft + Config.getTradeSlot1X() / 2;
                slotY = guiTop + Config.getTradeSlot1Y() / 2;
            } else {
                slotX = guiLeft + Config.getTradeSlot2X() / 2;
                slotY = guiTop + Config.getTradeSlot2Y() / 2;
            }

            debug("Moving to slot " + slotIndex + " at " + slotX + "," + slotY);

            // Get the scale factor for proper mouse positioning
            double scaleFactor = mc.getWindow().getGuiScale();
            double screenX = slotX * scaleFactor;
            double screenY = slotY * scaleFactor;

            // Move mouse to position
            long window = mc.getWindow().getWindow();
            GLFW.glfwSetCursorPos(window, (int)screenX, (int)screenY);

        } catch (Exception e) {
            debug("Error moving mouse: " + e.getMessage());
        }
    }
}
