package org.bukkit.command;

/**
 * Stand-in for Bukkit's CommandExecutor, which the plugin implements.
 */
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
