/*
 * Runs a per-second countdown for each non-op player who joins and stores its task id by name in
 * plugin.tasks. On a first join it counts down from plugin.time; on a rejoin it resumes from the
 * seconds saved in plugin.timer. Each tick saves the remaining seconds to plugin.timer and sends
 * warnings at fixed thresholds. At zero the player is told, and kickPlayer runs three seconds
 * later. It kicks the player, cancels the countdown, clears both maps and adds the name to
 * plugin.banned, which LoginListenerBanned then checks on login.
 */
package listeners;

import java.util.Random;

import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

	// Define the plugin
	private Main plugin;

	// Constructor
	public JoinListener(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Holds the id of the most recently scheduled countdown for any player and is overwritten on
	 * every join, so only plugin.tasks maps a given player to their own task.
	 */
	public int schedu;
	int schedu2;

	// Join Event with Player from Event
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onJoin(PlayerJoinEvent e) {
		// Final so that both anonymous Runnables and kickPlayer can capture the player.
		final Player p = e.getPlayer();
		// If Player is no op do following else do nothing.
		if (!p.isOp()) {

			// If tasks don't contain Playername
			if (!plugin.tasks.containsKey(p.getName())) {

				// Enter Playername and TaskID to tasks HashMap
				plugin.tasks.put(p.getName(), schedu = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

					// Countdown of the plugin time to the int time
					int time = plugin.time;

					// Scheduled with delay 0 and period 20 ticks, so it first runs on the next
					// tick and then about once per second at the normal 20 ticks per second; the
					// id returned by the scheduler goes into both schedu and plugin.tasks.
					public void run() {

						// Once time reaches zero the guard skips all work, so the zero branch
						// fires only once even though the task keeps firing until kickPlayer
						// cancels it 60 ticks later.
						if (time > 0) {
							// Decrementing before the checks means a start value of 10801 gives
							// the 180-minute warning on the first tick, while a start of 10800
							// skips it because the first value checked is 10799.
							time--;
							// Mirrors the per-task counter into plugin.timer so the remaining
							// seconds survive when the quit listener cancels this task.
							plugin.timer.put(p.getName(), time);
							// Warnings come every 15 minutes from 180 minutes down (10800 / 60 =
							// 180), then at 10, 5, 3 and 1 minutes, then at 30 and 10 seconds;
							// integer division is exact at each minute threshold, for example 2700
							// / 60 = 45.
							if (time == 10800) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 9900) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 9000) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 8100) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 7200) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 6300) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 5400) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 4500) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 3600) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 2700) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 1800) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 900) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 600) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 300) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 180) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 60) {
								// Singular wording here because 60 / 60 = 1.
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminute!");
							}
							if (time == 30) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + "30" + " §cseconds!");
							}
							if (time == 10) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + "10" + " §cseconds!");
							}
							if (time == 0) {
								Random r = new Random();
								// Picks a random index in the range 0 to size minus one for the
								// colour prefix; nextInt throws if plugin.color is empty.
								int i = r.nextInt(plugin.color.size());
								p.sendMessage(plugin.prefix + plugin.color.get(i) + "Your time is over now!");
								// The kick is delayed, so the player can read the final message
								// for about three seconds before being disconnected.
								kickPlayer(p);
							}
						}
					}
				}, 0L, 20L));
			} else if (plugin.tasks.containsKey(p.getName())) {

				// Enter Playername and TaskID to tasks HashMap
				plugin.tasks.put(p.getName(), schedu = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

					// Continue the countdown from the remaining time of this player
					int time = plugin.timer.get(p.getName());

					// Rejoin path: a name still in plugin.tasks means an earlier countdown ran.
					// The quit listener cancels that task but leaves both entries, so the player
					// resumes from the saved seconds instead of restarting; otherwise this task
					// works like the first-join one.
					public void run() {

						// Count down while time is over 0
						if (time > 0) {
							time--;
							plugin.timer.put(p.getName(), time);
							if (time == 10800) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 9900) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 9000) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 8100) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 7200) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 6300) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 5400) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 4500) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 3600) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 2700) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 1800) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 900) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 600) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 300) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 180) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminutes!");
							}
							if (time == 60) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + (time / 60) + " §cminute!");
							}
							if (time == 30) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + "30" + " §cseconds!");
							}
							if (time == 10) {
								p.sendMessage(plugin.prefix + "§cYour time is over in §e" + "10" + " §cseconds!");
							}
							if (time == 0) {
								Random r = new Random();
								int i = r.nextInt(plugin.color.size());
								p.sendMessage(plugin.prefix + plugin.color.get(i) + "Your time is over now!");
								kickPlayer(p);
							}
						}
					}
				}, 0L, 20L));
			}

		}
	}

	// Kick Player after Timer end
	public void kickPlayer(final Player p) {
		// The 60-tick delay is about three seconds at 20 ticks per second.
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				Random r = new Random();
				int i = r.nextInt(plugin.color.size());
				p.kickPlayer(plugin.color.get(i) + plugin.kickmessage);
				// Cancel the countdown task of this player, not the last scheduled one
				Integer taskId = plugin.tasks.get(p.getName());
				// taskId is null if the entry was already removed; cancelling it stops the
				// repeating countdown that called kickPlayer.
				if (taskId != null) {
					Bukkit.getScheduler().cancelTask(taskId);
				}
				// With both entries removed, a later join would restart from plugin.time, but
				// adding the name to banned makes LoginListenerBanned refuse that login.
				plugin.tasks.remove(p.getName());
				plugin.timer.remove(p.getName());
				plugin.banned.add(p.getName());
			}
		}, 60L);
	}

}
