// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends PlayerEvent {
    private final ItemStack currentItem;

    public InventoryClickEvent(Player whoClicked, ItemStack currentItem) {
        super(whoClicked);
        this.currentItem = currentItem;
    }

    /**
     * Gives a Player, where Bukkit gives a HumanEntity.
     */
    public Player getWhoClicked() { return getPlayer(); }

    public ItemStack getCurrentItem() { return currentItem; }
}
