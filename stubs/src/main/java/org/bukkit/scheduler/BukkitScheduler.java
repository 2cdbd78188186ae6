package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's scheduler: tick() runs the tasks that are due, in the order they were
 * scheduled. The stand-in server ticks 20 times a second; tests call tick() directly.
 */
public class BukkitScheduler {

	private static class Task {
		Runnable runnable;
		long next;
		long period;
	}

	private final TreeMap<Integer, Task> tasks = new TreeMap<Integer, Task>();
	private int lastId;
	private long now;

	// A delay of 0 runs the task on the next tick; a period below 0 runs it once
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task t = new Task();
		t.runnable = runnable;
		t.next = now + delay;
		t.period = period;
		tasks.put(++lastId, t);
		return lastId;
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
		return scheduleSyncRepeatingTask(plugin, runnable, delay, -1);
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	// Tasks scheduled by a running task wait for the next tick; cancelled ones don't run
	public void tick() {
		now++;
		for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
			Task t = tasks.get(id);
			if (t != null && t.next <= now) {
				if (t.period < 0) {
					tasks.remove(id);
				}
				t.next = now + t.period;
				try {
					t.runnable.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
