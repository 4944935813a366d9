// Stand-in for a world: keeps and prints the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {
	public final List<ItemStack> dropped = new ArrayList<ItemStack>();

	public void dropItem(Location where, ItemStack item) {
		dropped.add(item);
		System.out.println("[drop] " + item.getType());
	}
}
