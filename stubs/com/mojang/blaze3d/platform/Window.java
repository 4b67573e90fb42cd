// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

/** A real GLFW window (no GL context) of 854x480 at GUI scale 2. It needs an X display. */
public class Window {
    /**
     * Size and GUI scale are fixed here, unlike the game, where they follow the window and the
     * settings.
     */
    private final int width = 854;
    private final int height = 480;
    private final double guiScale = 2;
    private final long handle;

    public Window() {
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start: no X display?");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(width, height, "Minecraft", 0, 0);
    }

    public long getWindow() {
        return handle;
    }

    public double getGuiScale() {
        return guiScale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / guiScale);
    }
}
