// Bukkit API stand-in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }

    /**
     * Gives the Server itself, where Bukkit gives a PluginManager.
     */
    public static Server getPluginManager() { return server; }

    public static World getWorld(String name) { return server.world.name.equals(name) ? server.world : null; }

    public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
}
