package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's view of plugin.yml: only the version.
 */
public class PluginDescriptionFile {
	private final String version;

	public PluginDescriptionFile(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}
}
