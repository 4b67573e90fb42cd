/*
 * Shows a settings screen with four labelled text fields stacked down the middle of the window and
 * a Close button. Each field writes its text into a Config entry and saves the spec on every edit.
 * Fields are filled from the Config getters each time init runs. Closing by the button or by
 * onClose saves once more and returns to the screen given to the constructor.
 */
package com.example.villagertradefinder.client;

import com.example.villagertradefinder.Config;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigScreen extends Screen {
    /**
     * Screen shown again when this one closes.
     */
    private final Screen parent;
    private EditBox enchantmentField;
    private EditBox maxPriceInput;

    public ConfigScreen(Screen parent) {
        super(Component.literal("Villager Trade Finder Config"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Each section is a label, a 2-pixel gap, then a field, after which y moves down 30; for a
        // height of 240, y starts at 60, the field sits at 82 and the next label at 112.
        int centerX = this.width / 2;
        int y = this.height / 4;
        int widgetWidth = 200;
        int widgetHeight = 20;
        int verticalSpacing = 30;

        // Enchantment input section
        this.addRenderableWidget(new StringWidget(centerX - (widgetWidth / 2), y, widgetWidth, widgetHeight,
                Component.literal("Enchantments (comma-separated)"), font));
        y += widgetHeight + 2;

        enchantmentField = new EditBox(font, centerX - (widgetWidth / 2), y, widgetWidth, widgetHeight,
                Component.literal("Enchantments"));
        // The stored text is set before the responder is attached, so filling the box does not
        // write straight back to Config.
        enchantmentField.setValue(Config.getDesiredEnchantment());
        enchantmentField.setMaxLength(1000);
        enchantmentField.setResponder(value -> {
            Config.DESIRED_ENCHANTMENT.set(value);
            Config.SPEC.save();
        });
        this.addRenderableWidget(enchantmentField);
        y += verticalSpacing;

        // Levels section
        this.addRenderableWidget(new StringWidget(centerX - (widgetWidth / 2), y, widgetWidth, widgetHeight,
                Component.literal("Levels (comma-separated, 0=any, 1-10)"), font));
        y += widgetHeight + 2;

        EditBox levelsField = new EditBox(font, centerX - (widgetWidth / 2), y, widgetWidth, widgetHeight,
                Component.literal("Levels"));
        levelsField.setValue(Config.getDesiredLevels());
        levelsField.setMaxLength(100);
        // The filter rejects any edit whose result holds anything but digits and commas, so levels
        // cannot be typed as words or with spaces.
        levelsField.setFilter(s -> s.matches("[0-9,]*"));
        levelsField.setResponder(value -> {
            Config.DESIRED_LEVELS.set(value);
            Config.SPEC.save();
        });
        this.addRenderableWidget(levelsField);
        y += verticalSpacing;

        // Max price section
        this.addRenderableWidget(new StringWidget(centerX - (widgetWidth / 2), y, widgetWidth, widgetHeight,
                Component.literal("Max Price"), font));
        y += widgetHeight + 2;

        maxPriceInput = new EditBox(font, centerX - (widgetWidth / 2), y, widgetWidth, widgetHeight,
                Component.literal("Max Price"));
        maxPriceInput.setValue(String.valueOf(Config.getMaxPrice()));
        maxPriceInput.setMaxLength(10);
        // Only digits are accepted, but ten of them can still exceed an int: "9999999999" is above
        // 2147483647, so parseInt throws, the exception is swallowed and the stored price keeps
        // its last value.
        maxPriceInput.setFilter(s -> s.matches("\\d*"));
        maxPriceInput.setResponder(value -> {
            if (!value.isEmpty()) {
                try {
                    Config.MAX_PRICE.set(Integer.parseInt(value));
                    Config.SPEC.save();
                } catch (NumberFormatException ignored) {}
            } else {
                // An emptied field stores 0 instead of keeping the previous price.
                Config.MAX_PRICE.set(0);
                Config.SPEC.save();
            }
        });
        this.addRenderableWidget(maxPriceInput);
        y += verticalSpacing;

        // Claim wait time section
        this.addRenderableWidget(new StringWidget(centerX - (widgetWidth / 2), y, widgetWidth, widgetHeight,
                Component.literal("Claim Wait Time (ticks)"), font));
        y += widgetHeight + 2;

        EditBox claimWaitField = new EditBox(font, centerX - (widgetWidth / 2), y, widgetWidth, widgetHeight,
                Component.literal("Claim Wait"));
        claimWaitField.setValue(String.valueOf(Config.getClaimWaitTime()));
        claimWaitField.setMaxLength(10);
        // Same digit-only rules as the price field: an empty box stores 0 and an overflowing
        // number leaves the stored wait time unchanged.
        claimWaitField.setFilter(s -> s.matches("\\d*"));
        claimWaitField.setResponder(value -> {
            if (!value.isEmpty()) {
                try {
                    Config.CLAIM_WAIT_TIME.set(Integer.parseInt(value));
                    Config.SPEC.save();
                } catch (NumberFormatException ignored) {}
            } else {
                Config.CLAIM_WAIT_TIME.set(0);
                Config.SPEC.save();
            }
        });
        this.addRenderableWidget(claimWaitField);
        y += verticalSpacing;

        // Close button
        this.addRenderableWidget(Button.builder(Component.literal("Close"), button -> {
            // The button writes the current enchantment text and saves before handing control back
            // to the parent screen.
            Config.DESIRED_ENCHANTMENT.set(enchantmentField.getValue());
            Config.SPEC.save();
            minecraft.setScreen(parent);
        }).pos(centerX - 50, y).size(100, widgetHeight).build());
    }

    /**
     * The responders have already set each value, so closing only needs to save the spec and
     * restore the parent.
     */
    @Override
    public void onClose() {
        // Save configuration before closing
        Config.SPEC.save();
        minecraft.setScreen(parent);
    }
}
