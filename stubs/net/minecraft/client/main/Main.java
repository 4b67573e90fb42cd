// Stand-in for the host: the example start. It does the loader's and the client's part and no more.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.example.villagertradefinder.VillagerTradeFinderMod;

import it.unimi.dsi.fastutil.objects.Object2IntArrayMap;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Arguments: the villager's offer lists, one per lectern claim. Offers are split by commas, each
 * {@code enchantment:level@price} for an enchanted book or {@code item@price} for any other trade.
 */
public class Main {
    /**
     * Unlike the game's Main, which parses launch options and starts the client, this loads the
     * mod, builds the scene, presses V and ticks every 50 ms until the offers run out or a FOUND
     * message shows.
     */
    public static void main(String[] args) throws InterruptedException {
        Minecraft mc = Minecraft.getInstance();
        load(Path.of("."));
        Villager villager = setScene(mc, Arrays.stream(args).map(Main::offers).toList());
        mc.pressKey(GLFW.GLFW_KEY_V);
        double[] x = new double[1];
        double[] y = new double[1];
        String cursor = "";
        while (!villager.getOffers().isEmpty() && (mc.player.actionBar == null || !mc.player.actionBar.contains("FOUND"))) {
            mc.tick();
            GLFW.glfwGetCursorPos(mc.getWindow().getWindow(), x, y);
            if (!cursor.equals(cursor = (int) x[0] + "," + (int) y[0])) {
                System.out.println("[cursor] " + cursor);
            }
            Thread.sleep(50);
        }
    }

    /** Loads the mod as the loader does and returns it. */
    public static VillagerTradeFinderMod load(Path gameDirectory) {
        // Does only a small part of the loader's work: a fresh mod bus, the mod's constructor, and
        // a single RegisterKeyMappingsEvent.
        IEventBus modBus = BusBuilder.builder().build();
        VillagerTradeFinderMod mod = new VillagerTradeFinderMod(modBus, new ModContainer("villagertradefinder", gameDirectory));
        modBus.post(new RegisterKeyMappingsEvent());
        return mod;
    }

    /**
     * The player at a block centre facing +z, the lectern in the block ahead at foot height, a
     * stack of lecterns in the off hand, and the villager beyond it under the crosshair.
     */
    public static Villager setScene(Minecraft mc, List<List<MerchantOffer>> offerLists) {
        // A fresh level, game mode and player each time, so nothing from an earlier scene carries
        // over.
        mc.level = new ClientLevel();
        mc.gameMode = new MultiPlayerGameMode(mc);
        mc.player = new LocalPlayer();
        mc.player.setPos(0.5, 64, 0.5);
        mc.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Blocks.LECTERN.asItem(), 64));
        mc.level.setBlock(new BlockPos(0, 64, 1), Blocks.LECTERN.defaultBlockState());
        Villager villager = new Villager(new ArrayList<>(offerLists));
        villager.setPos(0.5, 64, 2.5);
        mc.level.villagers.add(villager);
        mc.hitResult = new EntityHitResult(villager);
        return villager;
    }

    /** One claim's offers in the short text form. */
    public static List<MerchantOffer> offers(String text) {
        // Not in the game's Main: "paper@1,mending:1@10" gives a paper trade for 1 emerald and an
        // enchanted book holding mending at level 1 for 10 emeralds.
        List<MerchantOffer> offers = new ArrayList<>();
        for (String offer : text.split(",")) {
            String[] goods = offer.split("@");
            String[] name = goods[0].split(":");
            ItemStack result = new ItemStack(name.length == 1 ? new Item(name[0], null) : Items.ENCHANTED_BOOK, 1);
            if (name.length > 1) {
                Object2IntArrayMap<Holder<Enchantment>> stored = new Object2IntArrayMap<>();
                ResourceLocation id = ResourceLocation.parse(name[0]);
                stored.put(new Holder<>(new ResourceKey<>(id), new Enchantment()), Integer.parseInt(name[1]));
                result.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(stored));
            }
            offers.add(new MerchantOffer(new ItemStack(Items.EMERALD, Integer.parseInt(goods[1])), result));
        }
        return offers;
    }
}
