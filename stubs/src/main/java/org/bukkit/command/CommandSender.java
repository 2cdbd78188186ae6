package org.bukkit.command;

/**
 * Stand-in for Bukkit's CommandSender: whoever types a command; here only players.
 */
public interface CommandSender {
}
