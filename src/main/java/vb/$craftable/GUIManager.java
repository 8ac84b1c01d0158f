/*
 * Ties menus to string IDs through one shared instance. open runs the builder stored for an ID,
 * and the click handler gets the ID back from the clicked inventory's GUIIdentifier holder,
 * applies that menu's cancel flag and fires GUIClickEvent. Clicks reach it only once it is
 * registered as a listener.
 */
package vb.$craftable;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * Keeps the registered menus by ID. A menu is built by its builder each time it opens, and a click
 * in it is passed on as a GUIClickEvent.
 */
public class GUIManager implements Listener {
	private static final GUIManager instance = new GUIManager();
	private final Map<String, Function<Player, Inventory>> builders = new HashMap<>();
	// true for a menu whose clicks are cancelled, so no icon can be taken out of it.
	private final Map<String, Boolean> cancelClicks = new HashMap<>();

	public static GUIManager getInstance() {
		return instance;
	}

	/**
	 * Registering an ID again replaces both entries; the two maps always share their keys, which
	 * the unboxing of the flag in the click handler depends on.
	 */
	public void register(String id, Function<Player, Inventory> builder, boolean cancelClick) {
		builders.put(id, builder);
		cancelClicks.put(id, cancelClick);
	}

	public void open(String id, Player p) {
		// The ID must already be registered.
		Inventory guiInventory = builders.get(id).apply(p);
		// A builder that failed returns null, and then nothing opens.
		if (guiInventory != null) {
			p.openInventory(guiInventory);
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		Inventory clicked = event.getClickedInventory();
		// A click outside any window, or in the player's own inventory below an open menu, is
		// neither cancelled nor passed on.
		if (clicked != null && clicked.getHolder() instanceof GUIIdentifier) {
			String id = ((GUIIdentifier) clicked.getHolder()).getID();
			if (builders.containsKey(id)) {
				if (cancelClicks.get(id)) {
					event.setCancelled(true);
				}
				Bukkit.getPluginManager().callEvent(new GUIClickEvent(id, event.getSlot(), event.getWhoClicked()));
			}
		}
	}
}
