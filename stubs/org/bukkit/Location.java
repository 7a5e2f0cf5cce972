// Bukkit API stand-in.
package org.bukkit;

public class Location {
    final World world;
    double x, y, z;
    final float yaw, pitch;

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public double getY() { return y; }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    @Override
    public Location clone() { return new Location(world, x, y, z, yaw, pitch); }

    /**
     * Plain space-separated fields, unlike Bukkit's labelled Location{...} text.
     */
    @Override
    public String toString() { return world.name + " " + x + " " + y + " " + z + " " + yaw + " " + pitch; }
}
