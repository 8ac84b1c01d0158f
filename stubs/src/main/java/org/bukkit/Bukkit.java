// Stand-in for the Bukkit API, for building and trying the plug-in; a real server brings the real one.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

import standin.Server;

public final class Bukkit {
	private static Server server;

	/**
	 * Replaces any earlier server; Bukkit's setServer throws once a server is set.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Server.Menu(owner, size, title);
	}

	public static boolean addRecipe(Recipe recipe) {
		return server.recipes.add(recipe);
	}

	// Every online player and the console receive the message; the count is of the players.
	public static int broadcastMessage(String message) {
		for (Player player : server.players.values()) {
			player.sendMessage(message);
		}
		server.console.sendMessage(message);
		return server.players.size();
	}
}
