// Stand-in for a player's inventory: 36 slots, 4 armor slots.
package org.bukkit.inventory;

public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];

	public ItemStack[] getContents() { return contents.clone(); }

	public ItemStack[] getArmorContents() { return armor.clone(); }

	public void setArmorContents(ItemStack[] items) { armor = items == null ? new ItemStack[4] : items.clone(); }

	public void clear() { java.util.Arrays.fill(contents, null); }

	public void remove(ItemStack item) {
		for (int i = 0; i < contents.length; i++) {
			// ItemStack here has no equals, so only the same object is removed; Bukkit matches
			// equal stacks.
			if (item.equals(contents[i])) { contents[i] = null; }
		}
	}

	public void addItem(ItemStack item) { put(contents, item); }

	public void wear(ItemStack item) { put(armor, item); }

	private static void put(ItemStack[] slots, ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) { slots[i] = item; return; }
		}
	}
}
