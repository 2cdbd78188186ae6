/*
 * Refuses logins from names in plugin.banned, which JoinListener fills when a countdown ends,
 * using a kick-banned result and plugin.cantjoin in a random colour.
 */
package listeners;

import java.util.Random;

import main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class LoginListenerBanned implements Listener {

	// Define the plugin
	private Main plugin;

	// Constructor
	public LoginListenerBanned(Main plugin) {
		this.plugin = plugin;
	}

	// Login Event with Player from Event
	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		Player p = e.getPlayer();
		Random r = new Random();
		// The colour is picked before the ban check, so every login needs a non-empty
		// plugin.color.
		int i = r.nextInt(plugin.color.size());
		if (plugin.banned.contains(p.getName())) {
			e.disallow(PlayerLoginEvent.Result.KICK_BANNED, plugin.color.get(i) + plugin.cantjoin);
		}

	}

}
