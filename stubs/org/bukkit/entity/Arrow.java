// Bukkit API stand-in.
package org.bukkit.entity;

public class Arrow extends Entity {
    public boolean removed;

    public void remove() { removed = true; }
}
