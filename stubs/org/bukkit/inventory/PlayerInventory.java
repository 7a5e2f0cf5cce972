// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
    public final ItemStack[] items = new ItemStack[36];
    public int held;

    public void clear() { Arrays.fill(items, null); }

    /** Keeps a copy, as a server does. */
    public void setItem(int slot, ItemStack item) { items[slot] = item == null ? null : item.clone(); }
}
