// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    PASS;

    public boolean consumesAction() {
        return this == SUCCESS;
    }
}
