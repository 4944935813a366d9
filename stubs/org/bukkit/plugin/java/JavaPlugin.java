// Stand-in for Bukkit's JavaPlugin: enabled state and plugins/NAME/config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
	public String name;
	private boolean enabled;
	private YamlConfiguration config;

	public void onEnable() {}

	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public Server getServer() { return Bukkit.getServer(); }

	public boolean isEnabled() { return enabled; }

	public void setEnabled(boolean enabled) {
		if (this.enabled == enabled) { return; }
		this.enabled = enabled;
		if (enabled) { onEnable(); } else { onDisable(); }
	}

	private File configFile() { return new File("plugins/" + name, "config.yml"); }

	public YamlConfiguration getConfig() {
		if (config == null) {
			// No defaults from the plugin's bundled config.yml are attached, unlike Bukkit.
			config = configFile().exists() ? YamlConfiguration.loadConfiguration(configFile()) : new YamlConfiguration();
		}
		return config;
	}

	public void saveConfig() {
		configFile().getParentFile().mkdirs();
		try {
			getConfig().save(configFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
