package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for Bukkit's static entry point: hands out the stand-in server's scheduler.
 */
public class Bukkit {
	static BukkitScheduler scheduler;

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}
}
