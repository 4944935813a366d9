/*
 * Ends one combat tag when its delay runs out. A canceled instance does nothing. If the player is
 * still online the tag simply lapses; otherwise the name is appended to ToKillOnLogin, the
 * inventory and armor are dropped at the player's location, and online holders of combatlogger.see
 * are told. A run that gets past the canceled check marks the instance canceled, which the
 * listener reads as untagged.
 */
package me.ixvivan.bcombatlog;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class bCLRunnable implements Runnable {
	public final Player player;
	private final bCombatLog plugin;
	/**
	 * Set by cancel() when a newer tag replaces this one, or at the end of run.
	 */
	private boolean canceled;
	
	public bCLRunnable(Player pl, bCombatLog bcL) {
		player = pl;
		plugin = bcL;
	}
	
	public void cancel() {
		canceled = true;
	}
	
	public boolean isCanceled() {
		return canceled;
	}
	
	@Override
	public void run() {
		if (canceled) {
			return;
		}
		PlayerInventory inv = player.getInventory();
		ItemStack[] armor = player.getInventory().getArmorContents();
		// Still online when the delay ends: the tag just expires
		if (Bukkit.getPlayerExact(player.getName()) != null) {
			player.sendMessage("§8[§bbCombatLog§8] §bYou've been untagged.");
			canceled = true;
			return;
		}
		// getRealObjectList returns an empty list when the key is missing, so there is always a
		// list to add to.
		List<Object> list = bCombatLog.getRealObjectList(plugin.getConfig().getList("ToKillOnLogin"));
		list.add(player.getName());
		plugin.getConfig().set("ToKillOnLogin", list);
		plugin.saveConfig();
		// Each non-null slot is dropped as a world item and then removed from the inventory.
		for (ItemStack i : inv.getContents()) {
			if (i != null) {
				player.getWorld().dropItem(player.getLocation(), i);
				inv.remove(i);
			}
		}
		// The armor array has four slots, and slots that are null or AIR are skipped.
		for (int x = 0; x < 4; x++) {
			if (armor[x] != null) {
				if (armor[x].getType() != Material.AIR) {
					player.getWorld().dropItem(player.getLocation(), armor[x]);
				}
			}
		}
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.hasPermission("combatlogger.see")) {
				p.sendMessage("§8[§bbCombatLog§8] §8" + player.getName() + " §bhas combat logged!");
			}
		}
		canceled = true;
	}
}
