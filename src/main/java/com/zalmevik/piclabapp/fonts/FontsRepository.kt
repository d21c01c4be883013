/*
 * Builds the font catalogue from the app's assets. English fonts come from listing the free and
 * paid asset folders, and universal fonts from a fixed name list whose position decides free or
 * paid. Each Font gets a name without extension, an asset path, a paid flag and a type.
 */
package com.zalmevik.piclabapp.fonts

import android.content.Context
import android.content.res.AssetManager

class FontsRepository(context: Context) {

    private val assets = context.assets
    private var englishFonts: List<Font>? = null
    private var universalFonts: List<Font>? = null

    /**
     * The name is everything before the last dot, so "Museo Sans 500.otf" gives "Museo Sans 500";
     * a file name with no dot gives index -1 and substring throws.
     */
    private fun getClean(clean: String): String = clean.substring(0, clean.lastIndexOf("."))

    private fun loadEnglishFonts(): List<Font> {
        val fonts = mutableListOf<Font>()
        // The free folder is listed first, so free fonts come before paid ones; a null listing
        // adds nothing.
        assets.list(FREE_FONTS_PATH)?.let {
            fonts.addAll(it.map {
                Font(getClean(it), "$FREE_FONTS_PATH/$it", false, FontType.ENGLISH)
            }.toList())
        }
        assets.list(PAID_FONTS_PATH)?.let {
            fonts.addAll(it.map {
                Font(getClean(it), "$PAID_FONTS_PATH/$it", true, FontType.ENGLISH)
            }.toList())
        }
        // Stores the list so later englishFonts() calls skip listing the assets again.
        return fonts.also { englishFonts = it }
    }

    private fun loadUniversalFonts(): List<Font> = FONT_LIST_UNIVERSAL.mapIndexed { index, it ->
        Font(getClean(it), pathFor(index, it), isPaid(index), FontType.UNIVERSAL)
    }

    // Only the first FREE_UNIVERSAL_FONTS_COUNT universal fonts are free.
    private fun isPaid(index: Int): Boolean = index >= FREE_UNIVERSAL_FONTS_COUNT

    /**
     * Index 9, "Ribbon.otf", maps to fonts/free/Ribbon.otf; index 10, "Grand Hotel.otf", maps to
     * fonts/paid/Grand Hotel.otf.
     */
    private fun pathFor(index: Int, filename: String): String = if (isPaid(index)) "$PAID_FONTS_PATH/$filename" else "$FREE_FONTS_PATH/$filename"

    fun englishFonts(): List<Font> = englishFonts ?: loadEnglishFonts()

    fun universalFonts(): List<Font> = universalFonts ?: loadUniversalFonts()

    companion object {

        // Position in this array sets both the paid flag and the asset folder, so inserting or
        // reordering entries changes which fonts are locked and where they load from.
        private val FONT_LIST_UNIVERSAL = arrayOf(
                "Amatic.ttf",
                "Comfortaa.ttf",
                "Gotham.ttf",
                "Homemade Apple.ttf",
                "Museo Sans 500.otf",
                "Museo Sans 700.otf",
                "Museo Sans 900.otf",
                "Pequena Swash.otf",
                "Proxima Nova.otf",
                "Ribbon.otf",
                "Grand Hotel.otf",
                "Grota Sans Rounded.otf",
                "Kautiva.otf",
                "Lunchbox Bold.otf",
                "Lunchbox Light.otf",
                "Monoton.ttf",
                "Theano Didot.ttf"
        )

        private const val FREE_FONTS_PATH = "fonts/free"
        private const val PAID_FONTS_PATH = "fonts/paid"
        private const val FREE_UNIVERSAL_FONTS_COUNT = 10
    }

}
