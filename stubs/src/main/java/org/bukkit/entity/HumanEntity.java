// Stand-in for the Bukkit API, for building and trying the plug-in; a real server brings the real one.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends CommandSender {
	InventoryView openInventory(Inventory inventory);

	void closeInventory();
}
