// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Path gameDirectory;

    public ModContainer(String modId, Path gameDirectory) {
        this.modId = modId;
        this.gameDirectory = gameDirectory;
    }

    /** Binds the spec to config/<modid>-<type>.toml in the game folder and loads it. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        spec.load(gameDirectory.resolve("config").resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
