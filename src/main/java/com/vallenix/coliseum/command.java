/*
 * Answers the coliseo and coliseum commands by sending the configured messages.command text with
 * '&' colour codes translated. Returning false makes Bukkit treat the command as failed and send
 * its usage text.
 */
package com.vallenix.coliseum;

import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class command implements CommandExecutor {
    /**
     * Read when main.onEnable constructs the executor, so main.mainClass must already be set.
     */
    FileConfiguration config = main.mainClass.getConfig();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {

        sender.sendMessage(Objects.requireNonNull(colorize(config.getString("messages.command"))));

        return false;
    }

    public static String colorize(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
