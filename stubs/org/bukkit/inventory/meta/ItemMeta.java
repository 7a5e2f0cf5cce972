// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import java.util.*;

import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
    private String displayName;
    private List<String> lore;
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    /**
     * A null list throws here, where Bukkit clears the lore.
     */
    public void setLore(List<String> lore) { this.lore = new ArrayList<>(lore); }

    public void addItemFlags(ItemFlag... flags) { this.flags.addAll(Arrays.asList(flags)); }

    @Override
    public String toString() {
        return (displayName == null && lore == null ? "" : " " + displayName + " " + lore) + (flags.isEmpty() ? "" : " " + flags);
    }
}
