// Stand-in for Bukkit's Material: a few item types.
package org.bukkit;

public enum Material {
	AIR, DIAMOND, DIAMOND_SWORD, IRON_HELMET, IRON_CHESTPLATE
}
