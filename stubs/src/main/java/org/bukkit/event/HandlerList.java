// Stand-in for the Bukkit API, for building and trying the plug-in; a real server brings the real one.
package org.bukkit.event;

// The stand-in's plug-in manager calls listeners itself, so a handler list holds nothing.
public class HandlerList {
}
