/*
 * Drives the plug-in with typed lines, as a player or the console would, and asserts on the
 * printed output: menus opened and closed, slot listings, crafting results, broadcasts and the
 * saved data file. Before every test, start builds a fresh Server over a new temporary folder,
 * loads the plug-in and joins Alex and Steve. run clears the captured output first, so it returns
 * only what its own lines printed.
 */
package vb.$craftable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;

/**
 * Each test loads the plug-in into the stand-in server from plugin.yml, as a server does, and types
 * lines into it.
 */
class PluginMainTest {
	@TempDir
	File folder;
	/**
	 * Server prints everything here, players' messages included, so each test reads the game's
	 * effects from this one stream.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		// A new Server per test; its constructor also makes it the server Bukkit calls into, so no
		// earlier test's players or recipes remain.
		server = new Server(folder, new PrintStream(output, true, "UTF-8"));
		server.load(getClass().getClassLoader());
		run("join Alex", "join Steve");
	}

	private String run(String... lines) {
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	void enableRegistersTheRecipesThatCraft() {
		// 18 is the number of recipes the plug-in adds when it is enabled; changing its recipe
		// list means changing this number.
		assertEquals(18, server.recipes.size());
		// The saddle's 'b' got no ingredient, so the bottom middle cell is empty.
		assertEquals("Alex crafts 1 SADDLE\n", run("Alex workbench LEATHER LEATHER LEATHER LEATHER IRON_INGOT LEATHER IRON_INGOT - IRON_INGOT"));
		assertEquals("Alex crafts 1 POTATO\n", run("Alex workbench - - - POISONOUS_POTATO POISONOUS_POTATO POISONOUS_POTATO - - -"));
		// The saddle layout again, with leather in the cell that must stay empty: a single extra
		// ingredient has to make the match fail.
		assertEquals("Alex crafts nothing: no recipe matches\n", run("Alex workbench LEATHER LEATHER LEATHER LEATHER IRON_INGOT LEATHER IRON_INGOT LEATHER IRON_INGOT"));
	}

	@Test
	void craftOpensTheMenuAndItsIconsOpenTheCategories() {
		String menu = run("Alex /craft");
		assertTrue(menu.startsWith("Alex opens \"Craftable GUI\"\n  slot 1: BEDROCK \"\u00a7e\u00a7l\u00a7oBLOCKS"), menu);
		assertTrue(menu.contains("slot 3: CHAINMAIL_CHESTPLATE") && menu.contains("slot 5: ENCHANTED_GOLDEN_APPLE") && menu.contains("slot 7: OAK_SIGN"), menu);
		assertTrue(run("Alex click 1").startsWith("Alex opens \"Craftable Blocks GUI\""));
		// Alex's open menu is now the Blocks one, so each later check reopens the main menu before
		// it clicks.
		assertTrue(run("Alex /craft", "Alex click 3").contains("Alex opens \"Craftable Armor GUI\""));
		assertTrue(run("Alex /craft", "Alex click 5").contains("Alex opens \"Craftable Food GUI\""));
		assertTrue(run("Alex /craft", "Alex click 7").contains("Alex opens \"Craftable Misc GUI\""));
	}

	@Test
	void menuCommandsOpenTheirMenus() {
		// Each category's slot 0 is checked, which fixes the first icon of every list.
		assertTrue(run("Alex /blocks").contains("Alex opens \"Craftable Blocks GUI\"\n  slot 0: BLUE_ICE"));
		assertTrue(run("Alex /food").contains("Alex opens \"Craftable Food GUI\"\n  slot 0: ENCHANTED_GOLDEN_APPLE"));
		assertTrue(run("Alex /misc").contains("Alex opens \"Craftable Misc GUI\"\n  slot 0: EXPERIENCE_BOTTLE"));
		assertTrue(run("Alex /armor").contains("Alex opens \"Craftable Armor GUI\"\n  slot 0: CHAINMAIL_HELMET"));
	}

	@Test
	void aRecipeClickClosesTheMenuAndBroadcastsTheGrid() {
		run("Alex /misc");
		// Slot 5 of the Misc menu holds the saddle's icon.
		String broadcast = run("Alex click 5");
		assertTrue(broadcast.startsWith("Alex closes \"Craftable Misc GUI\"\n"), broadcast);
		for (String receiver : new String[] { "Alex", "Steve", "CONSOLE" }) {
			assertTrue(broadcast.contains(receiver + ": \u00a7a\u00a7lSADDLE RECIPE:\n"), broadcast);
			// One row of the printed grid, where - marks the cell with no ingredient.
			assertTrue(broadcast.contains(receiver + ": \u00a7bY \u00a77| \u00a7b- \u00a77| \u00a7bY\n"), broadcast);
		}
		// The closing line, then six broadcast lines for each of the three receivers: Alex, Steve
		// and the console.
		assertEquals(3 * 6 + 1, broadcast.split("\n").length);
	}

	@Test
	void clicksInAMenuAreCancelledSoIconsStay() {
		run("Alex /armor");
		// Slot 4 is empty: nothing happens and the menu stays open.
		assertEquals("", run("Alex click 4"));
		// Server prints "takes" only for an uncancelled click on an item, so this proves the click
		// on an icon was cancelled.
		assertFalse(run("Alex click 0").contains("takes"));
		run("Alex /craft");
		// The main menu behaves the same way, for both its empty slot 0 and the icon in slot 1,
		// which opens the Blocks menu.
		assertFalse(run("Alex click 0", "Alex click 1").contains("takes"));
	}

	@Test
	void craftableSendsTheHelpToPlayersAndTheConsole() {
		String help = run("Alex /craftable");
		assertTrue(help.startsWith("Alex: \u00a78<-<-< \u00a7a\u00a7lCRAFTABLE HELP \u00a78>->->\n"), help);
		assertTrue(help.endsWith("Alex: \u00a7f\u00a7oVersion: \u00a7bv3.0.0\n"), help);
		// The help is seven messages, each printed with the receiver's name in front.
		assertEquals(7, help.split("\n").length);
		// Typed with no player name, the command comes from the console, and the help goes there.
		assertTrue(run("/craftable").startsWith("CONSOLE: \u00a78<-<-<"));
	}

	@Test
	void aConsoleCommandThatNeedsAPlayerOpensNothing() {
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.err is swapped here and restored in finally, so the trace is captured and later
		// tests print to the real stream again.
		System.setErr(new PrintStream(printed, true));
		try {
			// The output stays empty: the exception never reaches handle, whose catch would print
			// "Not understood", and its trace goes to standard error instead.
			assertEquals("", run("/craft", "/armor"));
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("ClassCastException"));
		// The failed console commands leave the plug-in working for players.
		assertTrue(run("Alex /craft").startsWith("Alex opens"));
	}

	@Test
	void stopWritesTheVariablesToDataYmlAndTheNextStartReadsThem() throws Exception {
		PluginMain.PERSISTENT_VARIABLES.set("Visits", 3);
		// For stop, handle only calls onDisable and returns false, so data.yml must be written
		// during onDisable.
		assertFalse(server.handle("stop"));
		String data = new String(Files.readAllBytes(new File(folder, "plugins/Craftable/data.yml").toPath()), StandardCharsets.UTF_8);
		assertEquals("Visits: 3\n", data);
		// The plug-in is loaded again, on a new Server, over the same folder. Recipes go into the
		// new server's own list, so the count is 18 again, not 36.
		start();
		assertEquals(3, PluginMain.PERSISTENT_VARIABLES.get("Visits"));
		assertEquals(18, server.recipes.size());
	}

	@Test
	void checkEqualsComparesNumbersByValue() {
		// 3 and 3.0 count as equal here, although Integer.equals with a Double is false, so
		// numbers must be compared by value.
		assertTrue(PluginMain.checkEquals(Integer.valueOf(3), Double.valueOf(3)));
		assertFalse(PluginMain.checkEquals(Integer.valueOf(3), Double.valueOf(4)));
		assertTrue(PluginMain.checkEquals("Armor", "Armor"));
		// Two nulls are not equal under checkEquals.
		assertFalse(PluginMain.checkEquals(null, null));
	}
}
