// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        CLIENT
    }
}
