/*
 * Plugin entry point: onEnable stores the instance in mainClass, registers the core listener,
 * points both the coliseo and coliseum commands to command executors, and then saves and reloads
 * the default config.
 */
package com.vallenix.coliseum;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class main extends JavaPlugin {
    public static main mainClass;

    @Override
    public void onEnable() {
        // Must be set before new core() and new command(), because their field initializers call
        // main.mainClass.getConfig().
        mainClass = this;

        // Plugin startup logic
        Bukkit.getPluginManager().registerEvents(new core(), this);
        Objects.requireNonNull(this.getCommand("coliseo")).setExecutor(new command());
        Objects.requireNonNull(this.getCommand("coliseum")).setExecutor(new command());

        //Config
        this.saveDefaultConfig();
        this.reloadConfig();
    }

    @Override
    public void onDisable() {
    }
}
