// Stand-in for the Bukkit API, for building and trying the plug-in; a real server brings the real one.
package org.bukkit.command;

/**
 * Unlike Bukkit's, has no Permissible methods.
 */
public interface CommandSender {
	void sendMessage(String message);

	void sendMessage(String... messages);

	String getName();
}
