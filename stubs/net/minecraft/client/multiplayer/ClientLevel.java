// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Villager> villagers = new ArrayList<>();

    public BlockState getBlockState(BlockPos pos) {
        // Any position never set reads as air; the game reads its loaded chunks.
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        System.out.println("[block] " + pos + " is " + state);
    }
}
