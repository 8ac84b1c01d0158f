/*
 * Lets menu code react by ID and slot instead of by inventory; the slot is the clicked inventory's
 * own index as Bukkit gives it, and the clicker is kept so a handler can act on that player.
 */
package vb.$craftable;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called by GUIManager for a click in a registered menu, with the menu's ID and the clicked slot.
 */
public class GUIClickEvent extends Event {
	/**
	 * Shared by both getters, since Bukkit reaches an event's handlers through the static
	 * getHandlerList.
	 */
	private static final HandlerList HANDLERS = new HandlerList();
	private final String id;
	private final int slot;
	private final HumanEntity whoClicked;

	public GUIClickEvent(String id, int slot, HumanEntity whoClicked) {
		this.id = id;
		this.slot = slot;
		this.whoClicked = whoClicked;
	}

	public String getID() {
		return id;
	}

	public int getSlot() {
		return slot;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}
}
