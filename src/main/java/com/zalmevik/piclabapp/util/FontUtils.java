/*
 * Reports whether a font file name appears in a fixed list of font asset names that are treated as
 * supporting UTF text.
 */
package com.zalmevik.piclabapp.util;

public class FontUtils {

	private static final String [] utfSupported = {
		"Amatic.ttf",
		"Comfortaa.ttf",
		"Gotham.ttf",
		"Homemade Apple.ttf",
		"Museo Sans 500.otf",
		"Museo Sans 700.otf",
		"Museo Sans 900.otf",
		"Proxima Nova.otf",
		"Ribbon.otf",
		"Chulkduster.ttf",
		"Grand Hotel.otf",
		"Kautiva.otf",
		"Lunchbox Bold.otf",
		"Lunchbox Light.otf",
		"Monoton.ttf",
		"Theano Didot.ttf"
	};

	/**
	 * The match is exact and case-sensitive, including the extension, so "Gotham" or "gotham.ttf"
	 * returns false.
	 */
	public static boolean isUtfSupported(String fontName) {
		for (int i = 0; i < utfSupported.length; i++) {
			if (utfSupported[i].equals(fontName))
				return true;
		}

		return false;
	}
}
