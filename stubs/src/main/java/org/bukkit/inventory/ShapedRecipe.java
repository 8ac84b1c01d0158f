// Stand-in for the Bukkit API, for building and trying the plug-in; a real server brings the real one.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
	private final ItemStack result;
	private String[] rows;
	// A symbol of the shape with no ingredient maps to null: an empty cell.
	private final Map<Character, ItemStack> ingredients = new LinkedHashMap<>();

	public ShapedRecipe(ItemStack result) {
		this.result = result;
	}

	public ShapedRecipe shape(String... shape) {
		if (shape.length < 1 || shape.length > 3) {
			throw new IllegalArgumentException("A shape has one to three rows");
		}
		// Drops every ingredient already set; Bukkit's shape keeps those whose symbols are still
		// in the new shape.
		ingredients.clear();
		for (String row : shape) {
			if (row.length() < 1 || row.length() > 3 || row.length() != shape[0].length()) {
				throw new IllegalArgumentException("Shape rows hold one to three symbols, as many in each row");
			}
			for (char symbol : row.toCharArray()) {
				ingredients.put(symbol, null);
			}
		}
		rows = shape.clone();
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		if (!ingredients.containsKey(key)) {
			throw new IllegalArgumentException("Symbol " + key + " is not in the shape");
		}
		ingredients.put(key, new ItemStack(ingredient));
		return this;
	}

	public ItemStack getResult() {
		return result;
	}

	public String[] getShape() {
		return rows.clone();
	}

	public Map<Character, ItemStack> getIngredientMap() {
		return new LinkedHashMap<>(ingredients);
	}
}
