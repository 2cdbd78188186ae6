package org.bukkit.entity;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for a player on the stand-in server: messages and kicks print on its console.
 */
public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final boolean op;
	private final List<String> permissions;

	public Player(Server server, String name, boolean op, List<String> permissions) {
		this.server = server;
		this.name = name;
		this.op = op;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	// Ops have every permission, others those given at join
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	// Disconnects the player as a quit does; a player no longer online is left alone
	public void kickPlayer(String message) {
		if (server.players.get(name) == this) {
			System.out.println(name + " kicked: " + message);
			server.quit(name);
		}
	}
}
