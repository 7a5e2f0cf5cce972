// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerItemDamageEvent extends Event {
    private final ItemStack item;

    /**
     * Only the item; Bukkit's event also gives the player and the damage.
     */
    public PlayerItemDamageEvent(ItemStack item) { this.item = item; }

    public ItemStack getItem() { return item; }
}
