// Bukkit API stand-in.
package org.bukkit;

public enum Material { AIR, ARROW, BOW, DIAMOND_AXE, FEATHER, FISHING_ROD, GOLDEN_APPLE, PAPER, STONE_SWORD }
