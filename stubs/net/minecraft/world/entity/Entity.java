// Stand-in for the host (the game client and the NeoForge loader): only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

/**
 * This class is not abstract and needs no level, unlike the game's Entity, which is abstract and
 * takes an entity type and a level.
 */
public class Entity {
    private double x;
    private double y;
    private double z;
    private float xRot;
    private float yRot;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** The unit vector of pitch (xRot, down positive) and yaw (yRot, 0 facing +z). */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
}
