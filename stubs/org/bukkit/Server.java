// Stand-in for a Minecraft server: loads the plugin plugin.yml names, plays console lines.
package org.bukkit;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server implements CommandSender {
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	public final World world = new World();
	final List<Player> online = new ArrayList<Player>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Set<String> commands;
	public final JavaPlugin plugin;

	public Server() throws Exception {
		Bukkit.server = this;
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml"), "UTF-8"));
		commands = yml.getConfigurationSection("commands").getKeys(false);
		plugin = (JavaPlugin) Class.forName(yml.getString("main")).newInstance();
		plugin.name = yml.getString("name");
		plugin.setEnabled(true);
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public Player player(String name) { return players.computeIfAbsent(name, Player::new); }

	public void join(String name) {
		online.add(player(name));
		pluginManager.callEvent(new PlayerJoinEvent(player(name)));
	}

	/**
	 * Fires no PlayerQuitEvent, unlike Bukkit.
	 */
	public void quit(String name) { online.remove(player(name)); }

	public void hit(String attacker, String victim) {
		// No health is lost, unlike a real hit in Bukkit.
		pluginManager.callEvent(new EntityDamageByEntityEvent(player(attacker), player(victim)));
	}

	public void shoot(String shooter, String victim) {
		pluginManager.callEvent(new EntityDamageByEntityEvent(new Projectile(player(shooter)), player(victim)));
	}

	public void say(String name, String line) {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player(name), line);
		pluginManager.callEvent(event);
		// Runs the original line; Bukkit dispatches the event's possibly changed message.
		if (!event.isCancelled()) { command(player(name), line.substring(1)); }
	}

	void command(CommandSender sender, String line) {
		String[] words = line.split(" ");
		// Only plugin.yml command names match; aliases, which Bukkit honours, are ignored.
		if (plugin.isEnabled() && commands.stream().anyMatch(words[0]::equalsIgnoreCase)) {
			plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command.");
		}
	}

	public String getName() { return "CONSOLE"; }

	public void sendMessage(String message) { System.out.println(message); }

	public void wait(int ticks) { scheduler.tick(ticks); }

	public void console(String line) {
		String[] w = line.trim().split(" ", 3);
		switch (w[0]) {
		case "join": join(w[1]); break;
		case "quit": quit(w[1]); break;
		case "op": player(w[1]).op = true; break;
		case "perm": player(w[1]).permissions.add(w[2]); break;
		case "give": player(w[1]).getInventory().addItem(new ItemStack(Material.valueOf(w[2]))); break;
		case "wear": player(w[1]).getInventory().wear(new ItemStack(Material.valueOf(w[2]))); break;
		case "hit": hit(w[1], w[2]); break;
		case "shoot": shoot(w[1], w[2]); break;
		case "say": say(w[1], w[2]); break;
		case "wait": wait(Integer.parseInt(w[1])); break;
		default: command(this, line.trim());
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Scanner in = new Scanner(System.in, "UTF-8");
		for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop");) {
			server.console(line);
		}
		server.plugin.setEnabled(false);
	}
}
