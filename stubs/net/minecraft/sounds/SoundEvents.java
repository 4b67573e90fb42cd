// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    private static final ResourceLocation BELL = ResourceLocation.parse("block.note_block.bell");
    public static final Holder<SoundEvent> NOTE_BLOCK_BELL = new Holder<>(new ResourceKey<>(BELL), new SoundEvent(BELL));
}
