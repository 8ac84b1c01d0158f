// Stand-in for the Bukkit API, for building and trying the plug-in; a real server brings the real one.
package org.bukkit.command;

/**
 * Unlike Bukkit's Command, declares no abstract execute method.
 */
public abstract class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	// The name as plugin.yml registers it.
	public String getName() {
		return name;
	}
}
