// Stand-in for Bukkit's EventPriority (the stand-in server ignores it).
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
