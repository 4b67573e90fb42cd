// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    /** Posted by the client at the end of every tick. */
    public static class Post extends ClientTickEvent {
    }
}
