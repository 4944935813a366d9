// Stand-in for Bukkit's scheduler: runs delayed tasks on a tick clock.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private long now;
	private final Map<Long, List<Runnable>> tasks = new HashMap<Long, List<Runnable>>();

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		// Delays under one never run; Bukkit runs them next tick.
		tasks.computeIfAbsent(now + delay, due -> new ArrayList<Runnable>()).add(task);
	}

	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			List<Runnable> due = tasks.remove(++now);
			if (due != null) { due.forEach(Runnable::run); }
		}
	}
}
