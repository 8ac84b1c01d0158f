// Stand-in for the Bukkit API, for building and trying the plug-in; a real server brings the real one.
package org.bukkit.inventory;

public interface Inventory {
	void setItem(int index, ItemStack item);

	ItemStack getItem(int index);

	InventoryHolder getHolder();
}
