package com.example.villagertradefinder;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client-side settings. The spec is built once in the static block, so every value field is
 * assigned before SPEC exists.
 */
public class Config {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.ConfigValue<String> DESIRED_ENCHANTMENT;
    public static final ModConfigSpec.ConfigValue<String> DESIRED_LEVELS;
    public static final ModConfigSpec.IntValue MAX_PRICE;
    public static final ModConfigSpec.IntValue CLAIM_WAIT_TIME;
    public static final ModConfigSpec.IntValue TRADE_SLOT_1_X;
    public static final ModConfigSpec.IntValue TRADE_SLOT_1_Y;
    public static final ModConfigSpec.IntValue TRADE_SLOT_2_X;
    public static final ModConfigSpec.IntValue TRADE_SLOT_2_Y;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        
        // Enchantments and levels are separate strings matched by position, so the first level
        // applies to the first enchantment.
        DESIRED_ENCHANTMENT = builder
                .comment("Enchantments to search for (comma-separated, e.g., mending,power,sharpness)")
                .define("desiredEnchantment", "");
        
        DESIRED_LEVELS = builder
                .comment("Enchantment levels (comma-separated, 0=any level, e.g., 1,5,10)")
                .define("desiredLevels", "");
        
        // Compared against the count of the first cost item only; a trade at exactly this price
        // still qualifies.
        MAX_PRICE = builder
                .comment("Maximum price in emeralds")
                .defineInRange("maxPrice", 1, 0, 1000);
        
        CLAIM_WAIT_TIME = builder
                .comment("Time to wait for villager to claim lectern (ticks, 20 ticks = 1 second)")
                .defineInRange("claimWaitTime", 40, 0, 1000);
        
        // Slot coordinates are halved before being added to the panel corner, so the default 80,55
        // lands 40,27 past the corner.
        TRADE_SLOT_1_X = builder
                .comment("X coordinate for first trade slot")
                .defineInRange("tradeSlot1X", 80, 0, 1000);
                
        TRADE_SLOT_1_Y = builder
                .comment("Y coordinate for first trade slot")
                .defineInRange("tradeSlot1Y", 55, 0, 1000);
                
        TRADE_SLOT_2_X = builder
                .comment("X coordinate for second trade slot")
                .defineInRange("tradeSlot2X", 80, 0, 1000);
                
        TRADE_SLOT_2_Y = builder
                .comment("Y coordinate for second trade slot")
                .defineInRange("tradeSlot2Y", 85, 0, 1000);
        
        SPEC = builder.build();
    }

    public static String getDesiredEnchantment() {
        return DESIRED_ENCHANTMENT.get();
    }

    /**
     * Blank entries are dropped, so an empty setting gives an empty list rather than one empty
     * name.
     */
    public static List<String> getDesiredEnchantmentList() {
        String combined = getDesiredEnchantment();
        return Arrays.stream(combined.split(","))
                .map(String::trim)
                .filter(s -> !s.isEmpty())
                .collect(Collectors.toList());
    }

    public static String getDesiredLevels() {
        return DESIRED_LEVELS.get();
    }

    /**
     * Any entry that is not a plain integer throws NumberFormatException out of this method.
     */
    public static List<Integer> getDesiredLevelsList() {
        String levels = DESIRED_LEVELS.get();
        return Arrays.stream(levels.split(","))
            .map(String::trim)
            .filter(s -> !s.isEmpty())
            .map(Integer::parseInt)
            .collect(Collectors.toList());
    }

    public static int getMaxPrice() {
        return MAX_PRICE.get();
    }

    public static int getClaimWaitTime() {
        return CLAIM_WAIT_TIME.get();
    }

    public static int getTradeSlot1X() {
        return TRADE_SLOT_1_X.get();
    }

    public static int getTradeSlot1Y() {
        return TRADE_SLOT_1_Y.get();
    }

    public static int getTradeSlot2X() {
        return TRADE_SLOT_2_X.get();
    }

    public static int getTradeSlot2Y() {
        return TRADE_SLOT_2_Y.get();
    }

}
