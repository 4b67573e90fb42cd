/*
 * Drives the mod end to end through the host classes under stubs: each test loads it into a fresh
 * temporary game folder, builds the lectern-and-villager scene, then presses keys and ticks the
 * client while reading back key mappings, the settings file, screens, the action bar, block states
 * and the cursor. The Minecraft singleton and the static Config outlive a single test, so leave
 * runs before every start and after every test, unregistering the previous mod and clearing the
 * client's fields. Every wait goes through tickUntil, which ticks until a condition holds and
 * fails after five seconds of wall-clock time.
 */
package com.example.villagertradefinder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import com.example.villagertradefinder.client.ConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** Drives the mod through the stand-in host as the loader and the client do. */
class VillagerTradeFinderModTest {
    /**
     * The block ahead of the player in Main.setScene: the player stands at z 0.5 facing +z, the
     * lectern is at z 1 and the villager at z 2.5.
     */
    private static final BlockPos LECTERN = new BlockPos(0, 64, 1);
    private final Minecraft mc = Minecraft.getInstance();
    /**
     * A current screen for the settings to open over and to return to; it holds no offers.
     */
    private final Screen parent = new MerchantScreen(new MerchantMenu(List.of()), Component.literal("parent"));
    /**
     * JUnit gives each test a new folder, so each test's first start writes its settings file
     * afresh.
     */
    @TempDir
    Path game;
    /**
     * Only handed to the event bus to unregister, so Object is enough; null until the first start.
     */
    private Object mod;

    /** Loads the mod into a fresh game folder and sets the scene with these offer lists. */
    private void start(String... offerLists) {
        // Unregisters the mod from an earlier start in the same test, as found and the lectern
        // tests start several times, so two instances never both answer one tick or key.
        leave();
        mod = Main.load(game);
        Main.setScene(mc, Stream.of(offerLists).map(Main::offers).toList());
    }

    @AfterEach
    void leave() {
        if (mod != null) {
            NeoForge.EVENT_BUS.unregister(mod);
            Config.SPEC.load(game.resolve("defaults.toml"));
        }
        // A second start would otherwise register the keys again, and pressKey counts a click on
        // every mapping bound to a key, so one press would reach both copies.
        mc.keyMappings.clear();
        mc.screen = null;
        mc.player = null;
        mc.level = null;
        mc.gameMode = null;
        mc.hitResult = null;
    }

    private String settingsFile() throws Exception {
        return Files.readString(game.resolve("config/villagertradefinder-client.toml"));
    }

    private void press(int key) {
        // The click is counted first and the tick right after, so the mod consumes it within this
        // call.
        mc.pressKey(key);
        mc.tick();
    }

    /** Ticks until done holds, within five seconds of wall-clock time; gives the ticks run. */
    private int tickUntil(BooleanSupplier done) {
        // A wall-clock limit rather than a tick count; each tick also parks about 1 ms, so the
        // loop runs at most roughly 5000 ticks.
        long end = System.currentTimeMillis() + 5000;
        int ticks = 0;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            mc.tick();
            ticks++;
            LockSupport.parkNanos(1_000_000);
        }
        // The count lets a test pin how many ticks something took, as the bell test does with 10.
        return ticks;
    }

    private boolean shown(String text) {
        // Compares with the last overlay text, whose formatting codes LocalPlayer has already
        // stripped; a null action bar gives false.
        return text.equals(mc.player.actionBar);
    }

    private void want(String enchantments, String levels, int maxPrice) {
        // Sets the wanted settings straight on Config, without going through the settings screen.
        Config.DESIRED_ENCHANTMENT.set(enchantments);
        Config.DESIRED_LEVELS.set(levels);
        Config.MAX_PRICE.set(maxPrice);
    }

    private ConfigScreen openSettings() {
        // The parent is set first so that Close and Escape have a screen to return to; C is GLFW
        // code 67, the openConfig binding the load test checks.
        mc.setScreen(parent);
        press(GLFW.GLFW_KEY_C);
        return assertInstanceOf(ConfigScreen.class, mc.screen);
    }

    private List<EditBox> fields(Screen screen) {
        // Only the text fields, in the screen's order: enchantments, levels, max price, claim wait
        // time, as the tests that type into them assume.
        return screen.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
    }

    @Test
    void loadWritesTheSettingsFileAndRegistersBothKeys() throws Exception {
        start();
        // V is GLFW code 86 and C is 67, and both are expected in this order.
        assertEquals(List.of("key.villagertradefinder.toggleMacro 86 key.categories.misc",
                "key.villagertradefinder.openConfig 67 key.categories.misc"),
                mc.keyMappings.stream().map(k -> k.getName() + " " + k.getKey() + " " + k.getCategory()).toList());
        String file = settingsFile();
        // Each setting is written with its comment on the line above; the defaults checked are no
        // enchantments, a price of 1 and a second slot Y of 85.
        assertTrue(file.contains("# Enchantments to search for (comma-separated, e.g., mending,power,sharpness)\ndesiredEnchantment = \"\""));
        assertTrue(file.contains("# Maximum price in emeralds\nmaxPrice = 1"));
        assertTrue(file.contains("# Y coordinate for second trade slot\ntradeSlot2Y = 85"));
    }

    @Test
    void vTogglesTheMacroAndTurningOffClosesTheScreen() {
        start();
        press(GLFW.GLFW_KEY_V);
        assertTrue(shown("Villager Trade Finder Enabled"));
        mc.setScreen(parent);
        // Turning the macro off while a screen is open must also close that screen.
        press(GLFW.GLFW_KEY_V);
        assertTrue(shown("Villager Trade Finder Disabled"));
        assertNull(mc.screen);
    }

    @Test
    void cOpensTheSettingsOverTheCurrentScreen() {
        start();
        Config.MAX_PRICE.set(7);
        ConfigScreen screen = openSettings();
        List<AbstractWidget> widgets = screen.children();
        List<EditBox> fields = fields(screen);
        // The fields show the current settings: the 7 just set for max price, and 40, the claim
        // wait default.
        assertEquals(List.of("", "", "7", "40"), fields.stream().map(EditBox::getValue).toList());
        for (EditBox field : fields) {
            // Each field's label is the widget added just before it, and it sits higher on the
            // screen.
            AbstractWidget label = widgets.get(widgets.indexOf(field) - 1);
            assertTrue(label instanceof StringWidget && label.getY() < field.getY());
        }
        assertEquals("Close", widgets.get(widgets.size() - 1).getMessage().getString());
    }

    @Test
    void editsSaveAtOnceAndCloseOrEscapeReturnToTheParent() throws Exception {
        start();
        ConfigScreen screen = openSettings();
        List<EditBox> fields = fields(screen);
        // Nothing saves or closes before the file is read below, so each edit must reach the file
        // on its own.
        fields.get(0).insertText("mending");
        fields.get(1).insertText("1,2");
        fields.get(2).insertText("5");
        // One backspace turns the claim wait 40 into 4; typing 5 after the max price default 1
        // gives 15.
        fields.get(3).deleteChars(1);
        String file = settingsFile();
        // The newline after 4 keeps a longer value such as 40 from matching.
        for (String setting : List.of("desiredEnchantment = \"mending\"", "desiredLevels = \"1,2\"", "maxPrice = 15", "claimWaitTime = 4\n")) {
            assertTrue(file.contains(setting), setting);
        }
        ((Button) screen.children().get(screen.children().size() - 1)).onPress();
        assertSame(parent, mc.screen);
        openSettings().onClose();
        assertSame(parent, mc.screen);
    }

    @Test
    void settingsFieldsFilterTheirInputAndAnEmptyNumberIsZero() {
        start();
        List<EditBox> fields = fields(openSettings());
        // Typing arrives in one call, so "1,a" is refused whole and "0,3" is kept; max price
        // refuses "," and stays 1, claim wait refuses "x" and stays 40.
        fields.get(1).insertText("1,a");
        fields.get(1).insertText("0,3");
        fields.get(2).insertText(",");
        fields.get(3).insertText("x");
        assertEquals("0,3 1 40", Config.getDesiredLevels() + " " + Config.getMaxPrice() + " " + Config.getClaimWaitTime());
        // One backspace empties max price (1) and two empty claim wait (40); an empty number field
        // reads as 0.
        fields.get(2).deleteChars(1);
        fields.get(3).deleteChars(2);
        assertEquals(0, Config.getMaxPrice());
        assertEquals(0, Config.getClaimWaitTime());
    }

    @Test
    void settingsAreReadFromTheFileAndAgainAtTheNextStart() throws Exception {
        // Written before start so the mod reads a hand-made file with blank list entries and no
        // claimWaitTime line.
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/villagertradefinder-client.toml"),
                "desiredEnchantment = \"mending, ,power\"\ndesiredLevels = \"1,,2\"\nmaxPrice = 9\n");
        start();
        // Blank entries are dropped: "mending, ,power" gives two names and "1,,2" two levels.
        assertEquals(List.of("mending", "power"), Config.getDesiredEnchantmentList());
        assertEquals(List.of(1, 2), Config.getDesiredLevelsList());
        assertEquals(9, Config.getMaxPrice());
        // Typing 0 after 40 makes 400; the next start first runs leave, which reloads Config from
        // defaults.toml, so 400 afterwards can only come from the settings file.
        fields(openSettings()).get(3).insertText("0");
        start();
        assertEquals(400, Config.getClaimWaitTime());
    }

    @Test
    void aLevelThatIsNoNumberFailsTheLevelList() {
        start();
        Config.DESIRED_LEVELS.set("1,x");
        // A level that is no number throws rather than being skipped; the settings screen's filter
        // keeps such text out of the field.
        assertThrows(NumberFormatException.class, Config::getDesiredLevelsList);
    }

    @Test
    void aWantedBookIsAnnouncedWithTheBellAndStopsTheMacro() {
        // One claim: paper for 1 emerald, then a mending 1 book for 10, under the max price of 20.
        start("paper@1,mending:1@10");
        want("mending", "1", 20);
        press(GLFW.GLFW_KEY_V);
        // One more tick after the press and the trade screen is open.
        mc.tick();
        assertInstanceOf(MerchantScreen.class, mc.screen);
        // The find shows exactly 10 ticks later, so a change in the mod's timing changes this
        // count.
        assertEquals(10, tickUntil(() -> shown("*** FOUND DESIRED BOOK! ***")));
        assertSame(SoundEvents.NOTE_BLOCK_BELL.value(), mc.player.lastSound);
        // V after a find turns the macro on again, which shows the find switched it off.
        press(GLFW.GLFW_KEY_V);
        assertTrue(shown("Villager Trade Finder Enabled"));
    }

    /** Runs one villager's trades; true when the book is found, false when the trades close. */
    private boolean found(String offers) {
        // The macro wants mending or power, levels matched by position (0 for mending takes any, 3
        // for power), at most 5 emeralds.
        start(offers);
        want("mending,power", "0,3", 5);
        press(GLFW.GLFW_KEY_V);
        tickUntil(() -> mc.screen != null);
        // Ends when the trades close without a find or when the find shows; a screen still open
        // therefore means found.
        tickUntil(() -> mc.screen == null || shown("*** FOUND DESIRED BOOK! ***"));
        return mc.screen != null;
    }

    @Test
    void aBookIsWantedByNameLevelAtItsPositionAndPrice() {
        assertTrue(found("power:3@5"), "level at the name's position, price exactly the maximum");
        assertTrue(found("mending:4@1"), "level 0 takes any");
        assertFalse(found("power:2@1"), "wrong level");
        assertFalse(found("mending:1@6"), "one over the maximum");
        assertTrue(found("paper@1,mending:1@1"), "book in the second offer");
        assertFalse(found("mending@1"), "an offer that is no book");
        // With the levels setting empty, a mending 2 book is still wanted.
        start("mending:2@1");
        want("mending", "", 5);
        press(GLFW.GLFW_KEY_V);
        tickUntil(() -> shown("*** FOUND DESIRED BOOK! ***"));
    }

    @Test
    void anUnwantedBookIsPointedAtThenTheLecternIsReplacedUntilTheWantedOneShows() {
        // Two claims: the first has an unbreaking book in its second offer, the second the wanted
        // mending book.
        start("paper@1,unbreaking:3@1", "mending:1@1");
        want("mending", "0", 5);
        Config.CLAIM_WAIT_TIME.set(0);
        press(GLFW.GLFW_KEY_V);
        tickUntil(() -> mc.screen != null);
        tickUntil(() -> mc.screen == null);
        double[] x = new double[1];
        double[] y = new double[1];
        // The cursor rests on the unwanted book's offer: GUI point (125 + 40, 37 + 42) times GUI
        // scale 2 of the 854x480 window.
        GLFW.glfwGetCursorPos(mc.getWindow().getWindow(), x, y);
        assertEquals((125 + 40) * 2, x[0]);
        assertEquals((37 + 42) * 2, y[0]);
        tickUntil(() -> mc.level.getBlockState(LECTERN).isAir());
        tickUntil(() -> shown("*** FOUND DESIRED BOOK! ***"));
        // One lectern from the stack of 64 was placed back for the second claim.
        assertEquals(63, mc.player.getOffhandItem().getCount());
        assertEquals(0, mc.player.getXRot());
    }

    @Test
    void withoutATradeScreenTheLecternCycleStarts() {
        // No offer lists at all, so no trade screen can open and the macro goes straight to
        // breaking the lectern.
        start();
        press(GLFW.GLFW_KEY_V);
        tickUntil(() -> mc.level.getBlockState(LECTERN).isAir());
        assertNull(mc.screen);
        // 63 in the off hand means a lectern was placed back.
        tickUntil(() -> mc.player.getOffhandItem().getCount() == 63);
        assertSame(Blocks.LECTERN, mc.level.getBlockState(LECTERN).getBlock());
        // 75 calls per break must still finish within tickUntil's five seconds.
        mc.gameMode.callsToBreak = 75; // a bare hand takes many ticks
        tickUntil(() -> mc.level.getBlockState(LECTERN).isAir());
    }

    @Test
    void withNoLecternInTheOffHandTheMacroStops() {
        start("mending:1@9");
        // The macro must notice the empty off hand only after breaking, as the lectern below is
        // left as air.
        mc.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        press(GLFW.GLFW_KEY_V);
        tickUntil(() -> shown("No lectern in offhand!"));
        assertTrue(mc.level.getBlockState(LECTERN).isAir());
        press(GLFW.GLFW_KEY_V);
        assertTrue(shown("Villager Trade Finder Enabled"));
    }
}
