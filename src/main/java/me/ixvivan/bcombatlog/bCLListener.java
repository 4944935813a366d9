/*
 * Tracks combat tags between players and enforces them. Damage from one player to another, whether
 * direct or through a projectile, schedules a bCLRunnable after a configured delay and stores it
 * in a shared list. The command handler reads that list to decide whether a player is tagged. When
 * a player joins, they are killed with inventory and armor cleared if their name appears in the
 * ToKillOnLogin config list; one matching entry is then removed and the config saved.
 */
package me.ixvivan.bcombatlog;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class bCLListener implements Listener {

	bCombatLog plugin;
	
	public bCLListener(bCombatLog bcL) {
		plugin = bcL;
	}
	
	/**
	 * Holds runnables for current and past tags. An entry that is not canceled marks its player as
	 * tagged, and canceled entries are pruned only when a new tag is made.
	 */
	private List<bCLRunnable> runnables = new ArrayList<bCLRunnable>();
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityDamage(EntityDamageEvent event) {
		// Damage already canceled by an earlier handler never tags; HIGHEST priority runs after
		// the lower priorities have had their say.
		if (event.isCancelled()) { return; }
		if (event instanceof EntityDamageByEntityEvent) {
			EntityDamageByEntityEvent e = (EntityDamageByEntityEvent) event;
			Player damager = null;
			// A projectile hit counts as its shooter's hit, and a shooter that is not a player
			// ends the handler.
			if (e.getDamager() instanceof Projectile) {
				LivingEntity shooter = ((Projectile) e.getDamager()).getShooter();
				if (!(shooter instanceof Player)) { return; }
				damager = (Player) shooter;
			} else {
				if (!(e.getDamager() instanceof Player)) { return; }
				damager = (Player) e.getDamager();
			}
			// Hitting oneself, for example with one's own arrow, never tags.
			if (damager == e.getEntity()) { return; }
			if (damager instanceof Player && e.getEntity() instanceof Player) {
				Player play = (Player) event.getEntity();
				// Ops and holders of bcombatlog.bypass are never tagged.
				if (plugin.can(play, "bcombatlog.bypass")) { return; }
				bCLRunnable run = new bCLRunnable(play, plugin);
				// The delay is configured in seconds and the scheduler counts ticks at 20 per
				// second, so the default 10.0 becomes 200 ticks.
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, run, Math.round(plugin.getConfig().getDouble("Config.CheckDelayTime") * 20));
				boolean removed = false;
				// Older runnables for this player are canceled, so only the newest tag can fire.
				// Canceled entries are then dropped from the list.
				for (bCLRunnable runs : runnables) {
					if (runs.player.getName().equals(play.getName())) {
						if (!runs.isCanceled()) {
							runs.cancel();
							removed = true;
						}
					}
				}
				runnables.removeIf(bCLRunnable::isCanceled);
				runnables.add(run);
				// removed is true only if a live tag already existed, so the message goes out on
				// the first hit and not on later hits that refresh the tag.
				if (!removed) {
				play.sendMessage("§8[§bbCombatLog§8] §bYou've been tagged by §8" + damager.getName() + "§b!");
				}
			}
		}
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerJoin(PlayerJoinEvent event) {
		List<Object> list = bCombatLog.getRealObjectList(plugin.getConfig().getList("ToKillOnLogin"));
		if (list == null) {
			list = new ArrayList<Object>();
		}
		// The name must match exactly, case included.
		if (list.contains(event.getPlayer().getName())) {
			event.getPlayer().getInventory().clear();
			event.getPlayer().getInventory().setArmorContents(null);
			event.getPlayer().setHealth(0);
			event.getPlayer().sendMessage("§8[§bbCombatLog§8] §bYou were killed for combat logging.");
			// Removing one entry for this name and saving the list keeps the same entry from
			// killing the player again on the next join.
			list.remove(event.getPlayer().getName());
			plugin.getConfig().set("ToKillOnLogin", list);
			plugin.saveConfig();
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
		// Takes the command word without its slash, so "/spawn home" gives "spawn".
		String message = event.getMessage().substring(1).split(" ")[0];
		List<Object> list = bCombatLog.getRealObjectList(plugin.getConfig().getList("Config.DisabledCommands"));
		if (list == null) {
			list = new ArrayList<Object>();
			plugin.getConfig().set("Config.DisabledCommands", list);
		}
		boolean isTagged = false;
		// A player counts as tagged while any of their runnables is not yet canceled; here names
		// are compared ignoring case.
		for (bCLRunnable runs : runnables) {
			if (runs.player.getName().equalsIgnoreCase(event.getPlayer().getName())) {
				if (!runs.isCanceled()) {
					isTagged = true;
				}
			}
		}
		// A "*" entry blocks every command while tagged; otherwise each listed name is compared,
		// ignoring case, with the command word.
		if (list.contains("*") && isTagged) {
			event.getPlayer().sendMessage("§8[§bbCombatLog§8] §bYou may not use commands while you are tagged.");
			event.setCancelled(true);
		} else {
			for (Object obj : list) {
				if (obj.toString().equalsIgnoreCase(message)) {
					if (isTagged) {
						event.getPlayer().sendMessage("§8[§bbCombatLog§8] §bYou may not use this command while tagged.");
						event.setCancelled(true);			
					}
				}
			}
		}
	}
	
}
