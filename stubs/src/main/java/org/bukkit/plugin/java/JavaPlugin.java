package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin. It takes the server that is loading it before the plugin's
 * own field initializers run, so getConfig() works there.
 */
public class JavaPlugin {
	private final Server server = Server.loading;
	private FileConfiguration config;

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return server.description;
	}

	// null for a command that plugin.yml doesn't declare
	public PluginCommand getCommand(String name) {
		return server.commands.get(name);
	}

	// The data folder's config.yml over the jar's config.yml as defaults
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File(server.dataFolder, "config.yml"), server.loader.findResource("config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
