// Stand-in for the Bukkit API, for building and trying the plug-in; a real server brings the real one.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	// The display name is all that a meta holds here, so the stack keeps it instead of a meta.
	private String displayName;

	public ItemStack(Material type) {
		this.type = type;
		this.amount = 1;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	// A copy: changes to it reach the stack only through setItemMeta.
	public ItemMeta getItemMeta() {
		Meta meta = new Meta();
		meta.displayName = displayName;
		return meta;
	}

	/**
	 * Always true here; Bukkit's setItemMeta returns whether the meta could be applied to the
	 * item.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		displayName = itemMeta.getDisplayName();
		return true;
	}

	private static class Meta implements ItemMeta {
		private String displayName;

		@Override
		public void setDisplayName(String name) {
			displayName = name;
		}

		@Override
		public String getDisplayName() {
			return displayName;
		}
	}
}
