/*
 * Handles the dt and daytime commands for players who hold the dt.daytime permission. With no
 * arguments it replies with the plugin version; with any arguments it sends plugin.muchargs
 * instead. Console senders get no reply.
 */
package commands;

import main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DaytimeCommand implements CommandExecutor {
	private Main plugin;

	public DaytimeCommand(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Every path returns true, so Bukkit never prints the command's usage text, even for console
	 * senders or players without the permission.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("dt") | cmd.getName().equalsIgnoreCase("daytime")) {
				if (!(sender instanceof Player)) {
					return true;
				}
				if (!p.hasPermission("dt.daytime")) {
					return true;
				}
				if (args.length == 0) {
					p.sendMessage(plugin.prefix + "§cPlugin version §e" + plugin.getDescription().getVersion() + " §c for CraftBukkit §e1.7.10");
				}
				if (args.length > 0) {
					p.sendMessage(plugin.muchargs);
				}
			}
			return true;
		} else {
			return true;
		}
	}

}
