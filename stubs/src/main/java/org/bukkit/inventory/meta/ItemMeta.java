// Stand-in for the Bukkit API, for building and trying the plug-in; a real server brings the real one.
package org.bukkit.inventory.meta;

public interface ItemMeta {
	void setDisplayName(String name);

	String getDisplayName();
}
