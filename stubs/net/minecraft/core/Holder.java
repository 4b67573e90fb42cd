// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;

    public Holder(ResourceKey<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public T value() {
        return value;
    }

    public ResourceKey<T> getKey() {
        return key;
    }

    @Override
    public String toString() {
        // This prints only the id, such as minecraft:mending, while the game's Holder.Reference
        // also prints the value.
        return key.location().toString();
    }
}
