package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a CraftBukkit 1.7.10 server: loads one plugin through its plugin.yml, ticks the
 * scheduler 20 times a second and takes players from console lines:
 * join NAME [op] [PERMISSION...], quit NAME, cmd NAME COMMAND [ARG...], stop.
 */
public class Server {
	// The server whose plugin is being constructed, read by JavaPlugin
	public static Server loading;

	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	public final Map<String, Player> players = new HashMap<String, Player>();
	public File dataFolder;
	public URLClassLoader loader;
	public PluginDescriptionFile description;
	public JavaPlugin plugin;
	private final PluginManager pluginManager = new PluginManager();

	public Server() {
		Bukkit.scheduler = new org.bukkit.scheduler.BukkitScheduler();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	// Loads and enables the plugin in a jar or class folder; its data folder is <name> beside it
	public JavaPlugin load(File file) throws Exception {
		loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		dataFolder = new File(file.getAbsoluteFile().getParentFile(), (String) yml.get("name"));
		description = new PluginDescriptionFile(String.valueOf(yml.get("version")));
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
			commands.put((String) name, new PluginCommand((String) name));
		}
		loading = this;
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
		plugin.onEnable();
		return plugin;
	}

	public synchronized void tick() {
		Bukkit.scheduler.tick();
	}

	// Takes one console line; false once the server stops
	public synchronized boolean console(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].equals("stop")) {
			plugin.onDisable();
			return false;
		}
		if (w.length < 2) {
			return true;
		}
		Player p = players.get(w[1]);
		if (w[0].equals("join")) {
			boolean op = w.length > 2 && w[2].equals("op");
			p = new Player(this, w[1], op, Arrays.asList(w).subList(op ? 3 : 2, w.length));
			PlayerLoginEvent login = new PlayerLoginEvent(p);
			pluginManager.callEvent(login);
			if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
				System.out.println(w[1] + " refused: " + login.getKickMessage());
			} else {
				players.put(w[1], p);
				pluginManager.callEvent(new PlayerJoinEvent(p));
			}
		} else if (w[0].equals("quit")) {
			quit(w[1]);
		} else if (w[0].equals("cmd") && p != null && w.length > 2) {
			PluginCommand c = commands.get(w[2].toLowerCase());
			if (c != null && c.getExecutor() != null) {
				c.getExecutor().onCommand(p, c, w[2], Arrays.copyOfRange(w, 3, w.length));
			}
		}
		return true;
	}

	// Takes the player offline, as leaving or a kick does
	public void quit(String name) {
		Player p = players.remove(name);
		if (p != null) {
			pluginManager.callEvent(new PlayerQuitEvent(p));
		}
	}

	// java -jar server.jar PLUGIN.jar: the end of input stops the server as stop does
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		final Server server = new Server();
		server.load(new File(args[0]));
		new Timer(true).scheduleAtFixedRate(new TimerTask() {
			public void run() {
				server.tick();
			}
		}, 50, 50);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		do {
			line = in.readLine();
		} while (line != null && server.console(line));
		if (line == null) {
			server.console("stop");
		}
		System.exit(0);
	}
}
