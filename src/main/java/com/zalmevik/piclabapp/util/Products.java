/*
 * Holds product identifier strings and a free overlay count. Its MaskType enum maps four mask
 * categories to numeric values and to asset folder paths.
 */
package com.zalmevik.piclabapp.util;

public class Products {
	
	public static final String FONT_PACKAGE_1 = "font_package_1";
	public static final int OVERLAYS_FREE_COUNT = 5;

	public static final String PRODUCT_EVERYTHING = "everything";
	public static final String PRODUCT_OVERLAYS = "overlays";
	public static final String PRODUCT_OVERLAYS_2 = "overlays2";
	public static final String PRODUCT_FONTS = "fonts";
	public static final String PRODUCT_FONTS_2 = "fonts2";
	public static final String PRODUCT_WATERMARK = "watermark";

	public enum MaskType {
		LIGHT_FX(0),
		PATTERNS(1),
		TEXTURES(2),
		BORDERS_SHAPES(3);

		private final int value;

		private MaskType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		@Override
		public String toString() {
			// Each of the four constants has a case below, so null is returned only if a value
			// outside 0 to 3 were ever assigned.
			String ret = null;

			switch (value) {
			case 0:
				ret = "masks/light_fx/";
				break;
			case 1:
				ret = "masks/patterns/";
				break;
			case 2:
				ret = "masks/textures/";
				break;
			case 3:
				ret = "masks/borders_shapes/";
				break;
			}

			return ret;
		}
	}
}
