// Minecraft server stand-in: loads the plug-in, fires its events and commands from a console.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import java.util.stream.Collectors;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    static final String HELP = "Takes: join|shoot|drop|hunger|wear|look NAME, use|click NAME SLOT, move NAME Y,"
            + " damage NAME CAUSE, kill [KILLER] VICTIM, cmd NAME LABEL ARGS";

    final World world = new World();
    final Location spawn = new Location(world, 0.5, 64, 0.5, 0, 0);
    final Map<String, Player> players = new LinkedHashMap<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final JavaPlugin plugin;

    /**
     * Each new Server becomes the one Bukkit gives, and it builds and enables the plug-in at once,
     * with no onLoad call first.
     */
    @SuppressWarnings("unchecked")
    public Server(File folder) throws ReflectiveOperationException {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, entry) -> commands.computeIfAbsent(name, key -> new PluginCommand()).usage = entry.get("usage"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
        plugin.onEnable();
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(new File("target/server"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            try {
                server.run(in.nextLine());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.plugin.onDisable();
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public void broadcastMessage(String message) { players.values().forEach(player -> player.sendMessage(message)); }

    public void respawn(Player player) {
        player.health = 20;
        player.teleport(fire(new PlayerRespawnEvent(player, spawn)).respawnLocation);
    }

    <T extends Event> T fire(T event) {
        // Calls every public @EventHandler method whose parameter accepts the event, in
        // registration order, with no priorities and no skipping of cancelled events; a handler's
        // exception is rethrown, where Bukkit logs it and goes on.
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
        return event;
    }

    private boolean goesThrough(Event event) {
        System.out.println(event.getClass().getSimpleName() + (fire(event).cancelled ? " cancelled" : " goes through"));
        return !event.cancelled;
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join") && words.length == 2) {
            players.put(words[1], new Player(words[1], spawn));
            fire(new PlayerJoinEvent(players.get(words[1])));
            return;
        }
        Player player = players.get(words.length > 1 ? words[1] : "");
        if (player == null || words[0].equals("kill") && !players.containsKey(words[words.length - 1])) {
            System.out.println(HELP);
            return;
        }
        switch (words[0]) {
            case "use":
                player.inventory.held = Integer.parseInt(words[2]);
                fire(new PlayerInteractEvent(player));
                break;
            case "click":
                goesThrough(new InventoryClickEvent(player, player.inventory.items[Integer.parseInt(words[2])]));
                break;
            case "move":
                Location to = player.getLocation();
                to.y = Double.parseDouble(words[2]);
                if (goesThrough(new PlayerMoveEvent(player, to))) {
                    player.teleport(to);
                }
                break;
            case "damage":
                goesThrough(new EntityDamageEvent(player, EntityDamageEvent.DamageCause.valueOf(words[2])));
                break;
            case "kill":
                Player victim = players.get(words[words.length - 1]);
                // The drops go to the event and are then only printed, never placed in the world.
                List<ItemStack> drops = Arrays.stream(victim.inventory.items).filter(Objects::nonNull).collect(Collectors.toList());
                victim.inventory.clear();
                victim.health = 0;
                victim.killer = words.length > 2 ? player : null;
                PlayerDeathEvent death = fire(new PlayerDeathEvent(victim, drops, victim.name + " died"));
                System.out.println("death message: '" + death.deathMessage + "'" + (drops.isEmpty() ? "" : ", drops: " + drops));
                break;
            case "shoot": // one arrow from the first stack of arrows, which then lands
                Arrays.stream(player.inventory.items).filter(item -> item != null && item.getType() == Material.ARROW).findFirst().ifPresent(item -> {
                    item.amount--;
                    fire(new EntityShootBowEvent(player));
                    Arrow arrow = new Arrow();
                    fire(new ProjectileHitEvent(arrow));
                    System.out.println("arrow still in the world: " + !arrow.removed);
                });
                break;
            case "drop":
                if (goesThrough(new PlayerDropItemEvent())) {
                    player.inventory.items[player.inventory.held] = null;
                }
                break;
            case "hunger":
                if (goesThrough(new FoodLevelChangeEvent())) {
                    player.foodLevel--;
                }
                break;
            case "wear":
                ItemStack held = player.getItemInHand();
                // The item is worn before its event, and cancelling the event changes nothing; on
                // a Bukkit server the event comes first and cancelling it spares the item.
                held.durability++;
                fire(new PlayerItemDamageEvent(held));
                break;
            case "cmd":
                PluginCommand command = commands.get(words[2]);
                if (command == null) {
                    player.sendMessage("Unknown command.");
                } else if (!command.executor.onCommand(player, command, words[2], Arrays.copyOfRange(words, 3, words.length))) {
                    player.sendMessage(command.usage.replace("<command>", words[2]));
                }
                break;
            case "look":
                System.out.println(player.name + " " + player.getLocation() + " health " + player.health + " food " + player.foodLevel
                        + " flight " + player.allowFlight + "/" + player.flying + " effects " + player.effects.values() + " unseen by "
                        + players.values().stream().filter(other -> other.hidden.contains(player)).map(other -> other.name).collect(Collectors.toList()));
                for (int slot = 0; slot < player.inventory.items.length; slot++) {
                    if (player.inventory.items[slot] != null) {
                        System.out.println(slot + ": " + player.inventory.items[slot]);
                    }
                }
                break;
            default:
                System.out.println(HELP);
        }
    }
}
