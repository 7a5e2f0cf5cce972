// Bukkit API stand-in.
package org.bukkit.event;

public class Event {
    /**
     * Every event can be cancelled here, unlike Bukkit, where only Cancellable events can.
     */
    public boolean cancelled;

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
