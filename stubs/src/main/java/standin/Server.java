// Stand-in for the Minecraft server: a plain host with no game in it, for building and trying the
// plug-in. It loads one plug-in the way a real server does, from its plugin.yml, and acts on typed
// lines (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/**
	 * Holds only recipes added through Bukkit.addRecipe. A real server also has the game's own
	 * recipes, so a grid that matches only one of those crafts nothing here.
	 */
	public final List<Recipe> recipes = new ArrayList<>();
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final CommandSender console = new Sender("CONSOLE");
	public final PluginManager pluginManager = new Listeners();
	private final File folder;
	private final PrintStream out;
	private JavaPlugin plugin;
	private Set<String> commands;

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	// java -jar stand-in.jar PLUGIN.jar: the server's folder is the current one.
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); server.handle(line == null ? "stop" : line); line = in.readLine()) {
		}
	}

	// Reads plugin.yml from the loader, creates the main class and enables it.
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		// Only the command names are read. Unlike a real server, this one takes no aliases, usage
		// or permissions from plugin.yml.
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		out.println("Enabling " + description.get("name") + " " + description.get("version"));
		plugin.onEnable();
	}

	// Acts on one typed line; false once the server has stopped.
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = players.get(words[0]);
		try {
			if (words[0].equals("stop")) {
				plugin.onDisable();
				out.println("Stopped");
				return false;
			} else if (words[0].equals("join") && words.length == 2) {
				players.put(words[1], new Human(words[1]));
				out.println(words[1] + " joined");
			} else if (words[0].startsWith("/")) {
				command(console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			} else if (player != null && words.length > 1 && words[1].startsWith("/")) {
				command(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else if (player != null && words.length == 3 && words[1].equals("click")) {
				click((Human) player, Integer.parseInt(words[2]));
			} else if (player != null && words.length == 11 && words[1].equals("workbench")) {
				workbench(player, Arrays.copyOfRange(words, 2, 11));
			} else if (!line.trim().isEmpty()) {
				out.println("Not understood: " + line);
			}
		} catch (RuntimeException e) {
			out.println("Not understood: " + line + " (" + e + ")");
		}
		return true;
	}

	private void command(CommandSender sender, String name, String[] args) {
		if (commands.contains(name.toLowerCase())) {
			// The result of onCommand is ignored; a real server sends the command's usage message
			// to the sender when it is false.
			plugin.onCommand(sender, new Command(name.toLowerCase()) {
			}, name, args);
		} else {
			sender.sendMessage("Unknown command: /" + name);
		}
	}

	// A click the listeners leave uncancelled takes the item out of the menu.
	private void click(Human player, int slot) {
		Menu menu = player.menu;
		if (menu == null) {
			out.println(player.getName() + " has no menu open");
			return;
		}
		ItemStack item = menu.getItem(slot);
		InventoryClickEvent event = new InventoryClickEvent(player, menu, slot);
		pluginManager.callEvent(event);
		if (!event.isCancelled() && item != null) {
			// The item simply vanishes from the menu here, whereas on a real server an uncancelled
			// pick-up moves it onto the cursor.
			menu.setItem(slot, null);
			out.println(player.getName() + " takes " + item.getType() + " out of slot " + slot);
		}
	}

	// Nine cells row by row, "-" for an empty one, as laid on a crafting table.
	private void workbench(Player player, String[] cells) {
		Material[] grid = new Material[9];
		for (int cell = 0; cell < 9; cell++) {
			grid[cell] = cells[cell].equals("-") ? null : Material.valueOf(cells[cell].toUpperCase());
		}
		for (Recipe recipe : recipes) {
			if (recipe instanceof ShapedRecipe && matches((ShapedRecipe) recipe, grid)) {
				ItemStack result = ((ShapedRecipe) recipe).getResult();
				out.println(player.getName() + " crafts " + result.getAmount() + " " + result.getType());
				return;
			}
		}
		out.println(player.getName() + " crafts nothing: no recipe matches");
	}

	// The shape fits the grid at some place, as it is or mirrored, and every other cell is empty.
	private static boolean matches(ShapedRecipe recipe, Material[] grid) {
		String[] shape = recipe.getShape();
		Map<Character, ItemStack> ingredients = recipe.getIngredientMap();
		int height = shape.length, width = shape[0].length();
		for (int mirror = 0; mirror < 2; mirror++) {
			for (int top = 0; top + height <= 3; top++) {
				for (int left = 0; left + width <= 3; left++) {
					boolean same = true;
					for (int cell = 0; cell < 9; cell++) {
						int row = cell / 3 - top, column = cell % 3 - left;
						boolean inside = row >= 0 && row < height && column >= 0 && column < width;
						ItemStack wanted = inside ? ingredients.get(shape[row].charAt(mirror == 0 ? column : width - 1 - column)) : null;
						same &= grid[cell] == (wanted == null ? null : wanted.getType());
					}
					if (same) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// What a sender receives is printed with its name in front.
	private class Sender implements CommandSender {
		private final String name;

		Sender(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			out.println(name + ": " + message);
		}

		@Override
		public void sendMessage(String... messages) {
			for (String message : messages) {
				sendMessage(message);
			}
		}

		@Override
		public String getName() {
			return name;
		}
	}

	private class Human extends Sender implements Player {
		private Menu menu;

		Human(String name) {
			super(name);
		}

		@Override
		public InventoryView openInventory(Inventory inventory) {
			menu = (Menu) inventory;
			out.println(getName() + " opens \"" + menu.title + "\"");
			for (int slot = 0; slot < menu.items.length; slot++) {
				if (menu.items[slot] != null) {
					out.println("  slot " + slot + ": " + menu.items[slot].getType() + " \"" + menu.items[slot].getItemMeta().getDisplayName() + "\"");
				}
			}
			return new InventoryView() {
			};
		}

		@Override
		public void closeInventory() {
			if (menu != null) {
				out.println(getName() + " closes \"" + menu.title + "\"");
				menu = null;
			}
		}
	}

	public static class Menu implements Inventory {
		private final InventoryHolder holder;
		private final String title;
		private final ItemStack[] items;

		public Menu(InventoryHolder holder, int size, String title) {
			this.holder = holder;
			this.title = title;
			this.items = new ItemStack[size];
		}

		@Override
		public void setItem(int index, ItemStack item) {
			items[index] = item;
		}

		@Override
		public ItemStack getItem(int index) {
			return items[index];
		}

		@Override
		public InventoryHolder getHolder() {
			return holder;
		}
	}

	// Calls each registered @EventHandler method whose parameter accepts the event; an exception
	// from one is printed and the others still run.
	private static class Listeners implements PluginManager {
		private final List<Object[]> handlers = new ArrayList<>();

		@Override
		public void registerEvents(Listener listener, Plugin plugin) {
			// Only public methods are found here. Bukkit's plugin manager also registers
			// non-public @EventHandler methods, and it needs the event class to have a static
			// getHandlerList.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
					handlers.add(new Object[] { listener, method });
				}
			}
		}

		@Override
		public void callEvent(Event event) {
			// Handlers run in the order they were registered; Bukkit orders them by priority and
			// can skip cancelled events.
			for (Object[] handler : handlers) {
				Method method = (Method) handler[1];
				if (method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(handler[0], event);
					} catch (InvocationTargetException e) {
						e.getCause().printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
