// Stand-in for the Bukkit API, for building and trying the plug-in; a real server brings the real one.
package org.bukkit;

public enum ChatColor {
	/**
	 * No constants are declared, unlike Bukkit's ChatColor, which has one per colour and format
	 * code.
	 */
	;

	// The given character followed by a colour or format code becomes the section sign and that code.
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i + 1 < chars.length; i++) {
			if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(chars[i + 1]) >= 0) {
				chars[i] = '\u00A7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
