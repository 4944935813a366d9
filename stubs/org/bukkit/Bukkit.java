// Stand-in for Bukkit's static access to the stand-in server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	/**
	 * Replaced by every new Server; Bukkit refuses a second server.
	 */
	static Server server;

	public static Server getServer() { return server; }

	public static BukkitScheduler getScheduler() { return server.scheduler; }

	public static Player getPlayerExact(String name) {
		return server.online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public static List<Player> getOnlinePlayers() { return new ArrayList<Player>(server.online); }
}
