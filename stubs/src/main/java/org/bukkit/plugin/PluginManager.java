/*
 * Matches handlers by parameter type and runs them by priority; unlike Bukkit, getMethods finds
 * only public handler methods.
 */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's plugin manager: calls an event on every registered @EventHandler method
 * that takes it, in EventPriority order.
 */
public class PluginManager {
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			EventHandler h = m.getAnnotation(EventHandler.class);
			if (h != null) {
				handlers.add(new Object[] { h.priority(), m, listener });
			}
		}
	}

	public void callEvent(Object event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Object[] h : handlers) {
				Method m = (Method) h[1];
				if (h[0] == priority && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(h[2], event);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
