// Bukkit API stand-in.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Skips Bukkit's EntityDeathEvent parent, so no dropped experience is kept.
 */
public class PlayerDeathEvent extends EntityEvent {
    private final List<ItemStack> drops;
    public String deathMessage;

    public PlayerDeathEvent(Player player, List<ItemStack> drops, String deathMessage) {
        super(player);
        this.drops = drops;
        this.deathMessage = deathMessage;
    }

    @Override
    public Player getEntity() { return (Player) super.getEntity(); }

    public List<ItemStack> getDrops() { return drops; }

    public void setDeathMessage(String deathMessage) { this.deathMessage = deathMessage; }
}
