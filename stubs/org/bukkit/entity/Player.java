// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;
import org.bukkit.potion.*;

public class Player extends Entity implements CommandSender {
    public final String name;
    private Location location;
    public double health = 20;
    public int foodLevel = 20;
    public boolean allowFlight, flying;
    public Player killer;
    public final PlayerInventory inventory = new PlayerInventory();
    public final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    public final Set<Player> hidden = new HashSet<>();
    public final List<String> messages = new ArrayList<>(), sounds = new ArrayList<>();

    public Player(String name, Location location) {
        this.name = name;
        teleport(location);
    }

    public String getDisplayName() { return name; }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound.name());
        System.out.println("[" + name + "] sound " + sound);
    }

    /** A copy, as a server gives. */
    public Location getLocation() { return location.clone(); }

    /**
     * Moves at once and always succeeds, firing no teleport event, where a Bukkit server fires
     * one.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    /**
     * Takes any value, where Bukkit rejects one below zero or above the maximum health.
     */
    public void setHealth(double health) { this.health = health; }

    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }

    public void setAllowFlight(boolean allowFlight) { this.allowFlight = allowFlight; }

    public void setFlying(boolean flying) { this.flying = flying; }

    public PlayerInventory getInventory() { return inventory; }

    public ItemStack getItemInHand() {
        ItemStack item = inventory.items[inventory.held];
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    public boolean addPotionEffect(PotionEffect effect) { return effects.put(effect.getType(), effect) == null; }

    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    /** A player always sees themself. */
    public void hidePlayer(Player player) {
        if (player != this) {
            hidden.add(player);
        }
    }

    public void showPlayer(Player player) { hidden.remove(player); }

    public Player getKiller() { return killer; }

    /**
     * The player itself stands in for Bukkit's separate Player.Spigot object.
     */
    public Player spigot() { return this; }

    /** Respawns a dead player at once, as a server does. */
    public void respawn() {
        if (health <= 0) {
            Bukkit.getServer().respawn(this);
        }
    }
}
