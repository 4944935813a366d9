/*
 * Acts as the plugin entry point: it seeds config defaults, registers the listener and handles the
 * bCombatLog command. The seeded keys are the tag delay, a Disabled flag and the list of blocked
 * commands. The Disabled flag is checked after the listener is registered, and the command lets an
 * in-game op flip it and enable or disable the plugin to match. Static helpers copy raw config
 * lists into new lists.
 */
package me.ixvivan.bcombatlog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class bCombatLog extends JavaPlugin {
	
	Logger log = Logger.getLogger("Minecraft");
	
	/**
	 * Built together with the plugin object, before onEnable runs, and registered in onEnable.
	 */
	public final bCLListener listener = new bCLListener(this);
	
	 
	public void onEnable() {
		File file = new File("plugins" + File.separator + "bCombatLog" + File.separator + "config.yml");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) { /*IGNORE*/ }
		}
		// With copyDefaults(true), saving writes these defaults into config.yml only for keys that
		// are missing, so edited values are kept.
		getConfig().addDefault("Config.CheckDelayTime", 10F);
		getConfig().addDefault("Disabled", false);
		List<String> list = new ArrayList<String>();
		list.add("this_command_is_disabled");
		list.add("so_it_this_one");
		getConfig().addDefault("Config.DisabledCommands", list);
		getConfig().options().copyDefaults(true);
		getConfig().options().header("bCombatLog - by Alex Example (exampleDev)");
		saveConfig();
		getServer().getPluginManager().registerEvents(listener, this);
		// A stored true flag turns the plugin off straight after it enables.
		if (getConfig().getBoolean("Disabled")) {
			setEnabled(false);
		}
	  }
	 
	  public void onDisable() {
		  saveConfig();
	  }
	  
	  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// player is null for the console, so only an op who is in-game can toggle the flag.
		Player player = Bukkit.getPlayerExact(sender.getName());
		if (label.equalsIgnoreCase("bCombatLog")) {
			sender.sendMessage("§bbCombatLog §7developed by §bAlex Example §7(§bexampleDev§7).");
			if (player != null && player.isOp()) {
				if (args.length > 0 && args[0].equalsIgnoreCase("disable")) {
					getConfig().set("Disabled", !getConfig().getBoolean("Disabled"));
					player.sendMessage("Status toggled.");
					// Disabled true means not enabled, so the state is set to the inverse of the
					// newly flipped flag.
					setEnabled(!getConfig().getBoolean("Disabled"));
				}
			}
		}
		// Returns true in every case, so Bukkit never prints a usage message.
		return true;
	  }
	  
	  /**
	   * Converts each element to its toString text.
	   */
	  public static List<String> getRealStringList(List<?> list) {
			List<String> retList = new ArrayList<String>();
			for (Object d : list) {
				retList.add(d.toString());
			}
			return retList;
		}
	  
		/**
		 * Copies any list into a new mutable List<Object>, and a null list gives an empty one, so
		 * callers can add and remove freely.
		 */
		public static List<Object> getRealObjectList(List<?> list) {
			List<Object> retList = new ArrayList<Object>();
			if (list == null) return retList;
			for (Object d : list) {
				retList.add(d);
			}
			return retList;
	  }
		
	public boolean can(Player player, String perm) {
		// Ops pass whatever permission is asked for.
		if (player.isOp() || player.hasPermission(perm)) {
			return true;
		}
		return false;
	}
	  
}
