// Stand-in for a player: its messages are kept and printed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	public boolean op;
	public final Set<String> permissions = new HashSet<String>();
	public final List<String> messages = new ArrayList<String>();
	public double health = 20;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name) { this.name = name; }

	public String getName() { return name; }

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	public boolean isOp() { return op; }

	/**
	 * Ignores op status, unlike Bukkit, where ops also hold permissions that default to op.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }

	public PlayerInventory getInventory() { return inventory; }

	public void setHealth(double health) { this.health = health; }

	public World getWorld() { return Bukkit.getServer().world; }

	public Location getLocation() { return new Location(); }
}
