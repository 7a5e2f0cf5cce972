/*
 * Runs a lobby-and-arena PvP mode: joining or respawning resets a player to the spawn point with
 * two selector items, and clicking those items moves the player into the arena or into hidden,
 * flying spectator mode. Three per-player maps hold the shared state: pvpEnabled gates damage,
 * spectatorMode gates visibility and auto-join, and killsStreak drives the death broadcasts. The
 * selector and arena items are single shared instances, and playerInteract recognises a clicked
 * item by equality with them, so onJoin must build the selector items before a click can match.
 * Other listeners cancel hunger, drops, fall damage and durability loss, and keep the bow supplied
 * with arrows.
 */
package com.vallenix.coliseum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class core implements Listener {
    /**
     * The lore lists and spawnLoc below are read once, when this listener is constructed, while
     * messages, sounds and slots are read from config each time they are used.
     */
    FileConfiguration config = main.mainClass.getConfig();//Configuration

    /**
     * True only while the player is in the arena; EntityDamageEvent cancels all damage to players
     * mapped false, and PlayerMoveEvent skips auto-join for players mapped true.
     */
    HashMap<Player, Boolean> pvpEnabled = new HashMap<>();

    /**
     * Consecutive kills since the player's last death; set to 0 by onJoin and again by the death
     * handler.
     */
    HashMap<Player, Integer> killsStreak = new HashMap<>();

    /**
     * True while the player flies as a hidden spectator; onJoin reads it to keep spectators hidden
     * from a newly reset player.
     */
    HashMap<Player, Boolean> spectatorMode = new HashMap<>();

    //Join Arena Item
    ItemStack joinArenaItem = new ItemStack(Material.DIAMOND_AXE);
    ItemMeta joinArenaMeta = joinArenaItem.getItemMeta();
    /**
     * Recoloured in place and reapplied to the shared item each time onJoin runs.
     */
    ArrayList<String> joinArenaMetaLore = (ArrayList<String>) config.getStringList("items.join.lore"); //Coger el lore de una de las opciones

    //Join Spectator Item
    ItemStack joinSpectItem = new ItemStack(Material.FEATHER);
    ItemMeta joinSpectMeta = joinSpectItem.getItemMeta();
    ArrayList<String> joinSpectMetaLore = (ArrayList<String>) config.getStringList("items.spectator.join.lore");

    //Leave Spectator Item
    ItemStack leaveSpectItem = new ItemStack(Material.PAPER);
    ItemMeta leaveSpectMeta = leaveSpectItem.getItemMeta();
    ArrayList<String> leaveSpectMetaLore = (ArrayList<String>) config.getStringList("items.spectator.leave.lore");

    //Items Arena
    ItemStack arenaItem1 = new ItemStack(Material.STONE_SWORD);
    ItemMeta arenaItemMeta1 = arenaItem1.getItemMeta();

    ItemStack arenaItem2 = new ItemStack(Material.FISHING_ROD);
    ItemMeta arenaItemMeta2 = arenaItem2.getItemMeta();

    ItemStack arenaItem3 = new ItemStack(Material.BOW);
    ItemMeta arenaItemMeta3 = arenaItem3.getItemMeta();

    ItemStack arenaItem4 = new ItemStack(Material.GOLDEN_APPLE);

    /**
     * Shared arrow stack whose amount is set back to 24 before every placement in slot 8.
     */
    ItemStack arenaItem5 = new ItemStack(Material.ARROW);

    //Spawn Location
    Location spawnLoc = new Location(Bukkit.getWorld(Objects.requireNonNull(config.getString("locations.spawn.world"))),
                                     config.getDouble("locations.spawn.x"),
                                     config.getDouble("locations.spawn.y"),
                                     config.getDouble("locations.spawn.z"),
                                     config.getInt("locations.spawn.yaw"),
                                     config.getInt("locations.spawn.pitch"));


    //Si se une al servidor
    public void onJoin(Player player) {
        // Puts the player in lobby state: spawn point, empty inventory, no flight, the two
        // selector items, full health and food, no effects, a streak of 0, and pvp and spectator
        // off. It runs on join, on respawn and when the player leaves spectator mode.
        player.teleport(spawnLoc); //Spawn location
        player.getInventory().clear();
        player.setAllowFlight(false);
        player.setFlying(false);

        //Join arena item
        joinArenaMeta.setDisplayName(colorize(Objects.requireNonNull(config.getString("items.join.name"))));
        // Builds the name and lore that playerInteract later compares against, updating the shared
        // item before it is placed in the inventory.
        joinArenaMetaLore.replaceAll(string -> ChatColor.translateAlternateColorCodes('&', string));
        joinArenaMeta.setLore(joinArenaMetaLore);
        joinArenaMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        joinArenaItem.setItemMeta(joinArenaMeta);

        //Join spectator item
        joinSpectMeta.setDisplayName(colorize(Objects.requireNonNull(config.getString("items.spectator.join.name"))));
        joinSpectMetaLore.replaceAll(string -> ChatColor.translateAlternateColorCodes('&', string));
        joinSpectMeta.setLore(joinSpectMetaLore);
        joinSpectItem.setItemMeta(joinSpectMeta);

        // onSpectatorMode also uses items.spectator.slot, for the leave item, so the leave item
        // replaces the spectator selector in the same slot.
        player.getInventory().setItem(config.getInt("items.join.slot"), joinArenaItem);
        player.getInventory().setItem(config.getInt("items.spectator.slot"), joinSpectItem);
        protectionsBasics(player);

        // The server gives a copy of the effects, so each is removed.
        player.getActivePotionEffects().forEach(effect -> player.removePotionEffect(effect.getType()));
        // All three maps get an entry here, and the damage and move handlers rely on that entry
        // when they call get.
        killsStreak.put(player, 0);
        pvpEnabled.put(player, false);
        spectatorMode.put(player, false);

        // Undoes the spectator hiding; spectators stay hidden from this player.
        for (Player playersShow : Bukkit.getOnlinePlayers()) {
            playersShow.showPlayer(player);
            if (spectatorMode.getOrDefault(playersShow, false)) player.hidePlayer(playersShow);
        }
    }

    //Entrar en la arena
    public void onArenaEnter(Player player) {
        // Gives the fixed arena kit: sword in slot 0, rod in 1, bow in 2, golden apple in 3 and 24
        // arrows in 8. It does not teleport; playerInteract teleports afterwards, while the
        // auto-join path leaves the player where they fell.
        player.getInventory().clear();
        player.setAllowFlight(false);
        player.setFlying(false);

        //Arena items

        //Stone Sword
        arenaItem1.addUnsafeEnchantment(Enchantment.KNOCKBACK, 1); //Knockback
        // Knockback 1 is added to the shared sword on every arena entry, which replaces the same
        // enchantment rather than raising its level.
        player.getInventory().setItem(0, arenaItem1);
        arenaItem1.setItemMeta(arenaItemMeta1);

        //Fishing Rod
        player.getInventory().setItem(1, arenaItem2);
        arenaItem2.setItemMeta(arenaItemMeta2);

        //Bow
        player.getInventory().setItem(2, arenaItem3);
        arenaItem3.setItemMeta(arenaItemMeta3);

        //Golden Apple
        player.getInventory().setItem(3, arenaItem4);

        //Arrow
        arenaItem5.setAmount(24);
        player.getInventory().setItem(8, arenaItem5);

        // Turns damage on and clears spectator state, so the move handler stops triggering
        // auto-join for this player.
        pvpEnabled.put(player, true);
        spectatorMode.put(player, false);

        player.sendMessage(Objects.requireNonNull(colorize(config.getString("messages.arena"))));

        // Shows the player to everyone again, because a spectator still holds the join item and
        // can enter the arena with it.
        for (Player playersShow : Bukkit.getOnlinePlayers()) {
            playersShow.showPlayer(player);
        }
    }

    //Entrar como espectador
    public void onSpectatorMode(Player player) {
        // Turns on flight, lifts the player one block, puts the leave item in the spectator slot
        // and hides the player from every online player.
        player.sendMessage(colorize(Objects.requireNonNull(config.getString("messages.spectator.start"))));
        player.setAllowFlight(true);
        player.setFlying(true);

        Location loc = player.getLocation();
        // Location.add changes loc itself and returns it, so the target is one block above the
        // current position.
        player.teleport(loc.add(0 , 1, 0));

        //Leave spectator item
        leaveSpectMeta.setDisplayName(colorize(Objects.requireNonNull(config.getString("items.spectator.leave.name"))));
        leaveSpectMetaLore.replaceAll(string -> ChatColor.translateAlternateColorCodes('&', string));
        leaveSpectMeta.setLore(leaveSpectMetaLore);
        leaveSpectItem.setItemMeta(leaveSpectMeta);

        player.getInventory().setItem(config.getInt("items.spectator.slot"), leaveSpectItem);
        spectatorMode.put(player, true);

        // The hiding lasts until onJoin or onArenaEnter calls showPlayer.
        for (Player playersHide : Bukkit.getOnlinePlayers()) {
            playersHide.hidePlayer(player);
        }
    }

    //Protecciones IMPRESCINDIBLES
    public void protectionsBasics(Player player) {
        // 20.0 health is the default maximum of ten hearts, and 20 is a full food bar.
        pvpEnabled.put(player, false);
        player.setHealth(20.0);
        player.setFoodLevel(20);
    }

    //Empieza la fiesta
    @EventHandler
    public void PlayerJoinEvent(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        onJoin(player);
    }

    //Respawn
    @EventHandler
    public void PlayerRespawnEvent(PlayerRespawnEvent event) {
        Player player = event.getPlayer();

        // Sets the respawn point to spawnLoc; onJoin then teleports there as well and resets the
        // player's state.
        event.setRespawnLocation(spawnLoc);
        onJoin(player);
    }

    //Acaba la fiesta
    @EventHandler
    public void PlayerDeathEvent(PlayerDeathEvent event) {
        Player player = event.getEntity();

        // getKiller gives the last player who hurt the victim, or null.
        Player killer = player.getKiller();

        // An empty message suppresses the default death broadcast, so only the custom kill
        // broadcast below is shown, and nothing is broadcast for non-player deaths.
        event.setDeathMessage("");
        // No player killer (lava, the void): no kill counts.
        if (killer == null) {
            event.getDrops().clear();
            player.spigot().respawn();
            return;
        }

        // Example: a killer at 4 goes to 5 and the victim is at 6. The victim's 6 is at least 5,
        // so the break broadcast shows streak 6. The killer's 5 is a milestone, so the amazing
        // broadcast fires. The victim then drops to 0, and the kill message shows 5.
        killsStreak.put(killer, killsStreak.get(killer) + 1); //Sumarle a la persona que ha matado a la victima la kill
        if(killsStreak.get(player) >= 5) {
            Bukkit.getServer().broadcastMessage(colorize(Objects.requireNonNull(config.getString("messages.streak.break")).replace("[killer]", killer.getDisplayName()).replace("[player]", player.getDisplayName()).replace("[streak]", killsStreak.get(player).toString())));
            player.playSound(player.getLocation(), Sound.valueOf(config.getString("sounds.streak.break")), 1, 1);
        }

        // Milestones are exact values, so a streak of 6 or 7 broadcasts nothing extra.
        if(Arrays.asList(5, 8, 12, 15).contains(killsStreak.get(killer))) {
            Bukkit.getServer().broadcastMessage(colorize(Objects.requireNonNull(config.getString("messages.streak.amazing")).replace("[killer]", killer.getDisplayName()).replace("[player]", player.getDisplayName()).replace("[streak]", killsStreak.get(killer).toString())));
            killer.playSound(player.getLocation(), Sound.valueOf(config.getString("sounds.streak.amazing")), 1, 1);
        }

        // The victim's streak is reset only after the break broadcast has read it.
        killsStreak.put(player, 0);
        // Amplifier 1 is Speed II, and 100 ticks is five seconds.
        killer.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1)); //Velocidad para el que ha matado
        killer.playSound(killer.getLocation(), Sound.valueOf(config.getString("sounds.kill")), 1, 1);
        Bukkit.getServer().broadcastMessage(colorize(Objects.requireNonNull(config.getString("messages.kill")).replace("[killer]", killer.getDisplayName()).replace("[player]", player.getDisplayName()).replace("[streak]", killsStreak.get(killer).toString())));

        // Clearing the drops keeps kit items off the ground.
        event.getDrops().clear();
        // Forces an immediate respawn, skipping the death screen. It runs onJoin, so it comes last.
        player.spigot().respawn();
    }

    //Entrar al modo apropiado con el item
    public void playerInteract(Player player, ItemStack itemClicked) {
        // ItemStack.equals compares type, amount and meta, so a clicked stack matches only when it
        // is identical to the shared item. The three checks are separate ifs, and each one
        // compares the same clicked item.
        if(itemClicked.equals(this.joinArenaItem)) {
            onArenaEnter(player);
            player.playSound(player.getLocation(), Sound.valueOf(config.getString("sounds.join")), 1, 1);

            // The arena location is rebuilt from config on every entry, and the teleport comes
            // after onArenaEnter has given the kit and turned on pvp.
            Location loc = new Location(Bukkit.getWorld(Objects.requireNonNull(config.getString("locations.arena.world"))),
                    config.getDouble("locations.arena.x"),
                    config.getDouble("locations.arena.y"),
                    config.getDouble("locations.arena.z"),
                    config.getInt("locations.arena.yaw"),
                    config.getInt("locations.arena.pitch"));

            player.teleport(loc);
        }
        if(itemClicked.equals(this.joinSpectItem)) {
            onSpectatorMode(player);
            player.playSound(player.getLocation(), Sound.valueOf(config.getString("sounds.spectator.start")), 1, 1);
        }

        if(itemClicked.equals(this.leaveSpectItem)) {
            // Leaving spectator mode runs the full onJoin reset, which teleports the player to
            // spawn and makes them visible again.
            onJoin(player);
            player.sendMessage(colorize(Objects.requireNonNull(config.getString("messages.spectator.stop"))));
            player.playSound(player.getLocation(), Sound.valueOf(config.getString("sounds.spectator.stop")), 1, 1);
        }
    }

    //Evento para que se realice la interacción
    @EventHandler
    public void PlayerInteractEvent(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // Checks the main-hand item on any interaction, whether with a block or with air.
        ItemStack itemClicked = player.getItemInHand();

        playerInteract(player, itemClicked);
    }

    //Evento para que se realiza la interacción pero con el Inventory
    @EventHandler
    public void InventoryClickEvent(InventoryClickEvent event) {
        // Empty slots are ignored; every other click is cancelled after it is handled, so no item
        // can be moved in any inventory.
        if(event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR) {
            return;
        }

        Player player = (Player) event.getWhoClicked();
        ItemStack itemClicked = event.getCurrentItem();

        playerInteract(player, itemClicked);
        event.setCancelled(true);
    }

    //Eventos sin rollo
    @EventHandler
    public void FoodLevelChangeEvent(FoodLevelChangeEvent event) {
        // Hunger never changes, so the food level set by protectionsBasics stays.
        event.setCancelled(true);
    }

    @EventHandler
    public void PlayerDropItemEvent(PlayerDropItemEvent event) {
        // Kit and selector items can never be thrown.
        event.setCancelled(true);
    }

    //Refill (Tener flechas)
    @EventHandler
    public void EntityShootBowEvent(EntityShootBowEvent event) {
        if(!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();

        // Each shot by any player refills slot 8 to 24 arrows, so the bow never runs out.
        arenaItem5.setAmount(24);
        player.getInventory().setItem(8, arenaItem5);
    }

    //Eliminar las flechas
    @EventHandler
    public void ProjectileHitEvent(ProjectileHitEvent event) {
        if(!(event.getEntity() instanceof Arrow)) return;
        Arrow arrow = (Arrow) event.getEntity();
        // Arrows are removed once they hit anything, so none can be picked up or pile up in the
        // world.
        arrow.remove();
    }

    //Protegerse
    @EventHandler
    public void EntityDamageEvent(EntityDamageEvent event) {
        if(!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();

        // Fall damage is cancelled for all players, whether in the arena or not.
        if(event.getCause() == EntityDamageEvent.DamageCause.FALL) {
            event.setCancelled(true);
            return;
        }

        // Outside the arena all other damage is cancelled; inside it, the event is explicitly
        // uncancelled, which also overrides a cancellation by a listener that ran earlier.
        if(!pvpEnabled.get(player)) {
            event.setCancelled(true);
        }else{
            event.setCancelled(false);
        }
    }

    //Entrar a la arena automáticamente al bajar de cierta altura
    @EventHandler
    public void PlayerMoveEvent(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        if(!config.getBoolean("locations.auto-join.enabled")) return;

        // Example: with a height of 50, a lobby player moving to y 49.8 gets the arena kit where
        // they stand, with no teleport or sound; players already in pvp or spectating are skipped.
        if (Objects.requireNonNull(event.getTo()).getY() <= config.getInt("locations.auto-join.height") && !pvpEnabled.get(player) && !spectatorMode.get(player)){

            onArenaEnter(player);
        }
    }

    //Eliminar el desgaste del ITEM
    @EventHandler
    public void PlayerItemDamageEvent(PlayerItemDamageEvent event) {
        // Durability 0 means undamaged, so any item that would wear is restored, while the event
        // itself is not cancelled.
        event.getItem().setDurability((short) 0);
    }

    /**
     * Turns '&' colour codes into Minecraft section-sign codes, the same as command.colorize.
     */
    public static String colorize(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
