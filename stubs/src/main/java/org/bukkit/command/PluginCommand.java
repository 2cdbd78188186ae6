package org.bukkit.command;

/**
 * Stand-in for a command that plugin.yml declares, with the executor the plugin sets on it.
 */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
