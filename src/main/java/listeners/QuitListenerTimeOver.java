package listeners;

import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Stops a leaving player's countdown but keeps their tasks and timer entries, so onJoin resumes
 * from the stored seconds.
 */
public class QuitListenerTimeOver implements Listener {

	// Define the plugin
	private Main plugin;

	// Constructor
	public QuitListenerTimeOver(Main plugin) {
		this.plugin = plugin;
	}

	// Quit Event with Player from Event
	@EventHandler
	public void onQuitStopTimer(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// If Playername is in tasks HashMap then disable task for this Player
		if (plugin.tasks.containsKey(p.getName())) {
			Bukkit.getScheduler().cancelTask(plugin.tasks.get(p.getName()));
		}

	}
}
