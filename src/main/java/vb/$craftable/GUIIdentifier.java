/*
 * Holders are told apart by type only: GUIManager checks for this class with instanceof and then
 * reads the ID, so two holders with the same ID stand for the same menu.
 */
package vb.$craftable;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Holder of a menu inventory. It carries the menu's ID, so GUIManager can tell which menu a click
 * was made in.
 */
public class GUIIdentifier implements InventoryHolder {
	private final String id;

	public GUIIdentifier(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	// A menu is built anew each time it opens, so no one inventory belongs to its ID.
	@Override
	public Inventory getInventory() {
		return null;
	}
}
