// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    public int amount = 1;
    public short durability;
    private ItemMeta meta = new ItemMeta();
    private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }

    public void setAmount(int amount) { this.amount = amount; }

    public void setDurability(short durability) { this.durability = durability; }

    /**
     * Returns the live meta, which clones share too, whereas Bukkit hands out a copy that only
     * setItemMeta applies.
     */
    public ItemMeta getItemMeta() { return meta; }

    public void setItemMeta(ItemMeta meta) { this.meta = meta; }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.amount = amount;
        copy.durability = durability;
        copy.meta = meta;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    @Override
    public String toString() { return type + " x" + amount + meta + " " + enchantments + " " + durability; }

    @Override
    public boolean equals(Object other) { return other instanceof ItemStack && other.toString().equals(toString()); }

    @Override
    public int hashCode() { return toString().hashCode(); }
}
