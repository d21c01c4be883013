/*
 * Builds the app's catalogue of filter packs and answers two questions about them: whether a
 * filter name needs bitmap processing, and whether a pack is locked for the current user.
 * Constructing a FilterFactory fills filterPackages once, in a fixed order, from Filter entries
 * keyed by the display-name constants in the companion object. isBitmapFilter compares a name by
 * string equality against a fixed set of those constants. isFilterLocked maps a pack's type and
 * purchaseId onto the purchase state held by BaseInAppBillingActivity, so the caller's Context
 * must be that activity.
 */
package com.zalmevik.piclabapp.model

import android.content.Context

import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity

/**
 * Holds no state besides the pack list; both helper functions live in the companion object and can
 * be called without an instance, so code that only needs to test names or lock status never pays
 * for building the catalogue.
 */
class FilterFactory {
    /**
     * Public and mutable, and filled only by the add calls in init, so a pack's index equals its
     * position among those calls: Legacy is 0, Analog 1, Stylized 2 and so on up to Moods at 8.
     * Each FilterFactory instance gets its own list, so changes made through one instance do not
     * reach another.
     */
    val filterPackages: ArrayList<FilterPackage> = ArrayList()

    /**
     * Runs on every construction and rebuilds all nine packs with new Filter objects each time.
     * Every pack's array starts with a NO_FILTER entry, so element 0 of each pack is the untouched
     * image rather than an effect.
     */
    init {
        // The Legacy pack's ten entries, held in a local so the add call below stays short; these
        // names are absent from isBitmapFilter, which matches the false isBitmapFilters flag
        // passed for this pack.
        val filtersPack0 = arrayOf(
                Filter(NO_FILTER, R.drawable.a_normal),
                Filter(FILTER_VIBRANT, R.drawable.vibrant),
                Filter(FILTER_VEGAS, R.drawable.vegas),
                Filter(FILTER_RENEE, R.drawable.renee),
                Filter(FILTER_MONROE, R.drawable.monroe),

                Filter(FILTER_NEVADA, R.drawable.nevada),
                Filter(FILTER_CINEMA, R.drawable.cinema),
                Filter(FILTER_KRUGER, R.drawable.kruger),
                Filter(FILTER_DANFORD, R.drawable.danford),
                Filter(FILTER_SAGA, R.drawable.saga))

        //Bitmap filter pack
        val bitmapPack = arrayOf(
                Filter(NO_FILTER, R.drawable.b_normal),
                Filter(FILTER_SOFT_GLOW, R.drawable.softglow),
                Filter(FILTER_LIGHT, R.drawable.light),
                Filter(FILTER_LOMO, R.drawable.lomo),
                Filter(FILTER_MOTION_BLUR, R.drawable.motionblur),
                Filter(FILTER_GOTHAM, R.drawable.gotham),

                Filter(FILTER_BLOCK, R.drawable.block),
                Filter(FILTER_HDR, R.drawable.hdr),
                Filter(FILTER_OLD, R.drawable.old),
                Filter(FILTER_RELIEF, R.drawable.relief),
                Filter(FILTER_SHARPEN_2, R.drawable.sharpen),
                Filter(FILTER_SKETCH_2, R.drawable.sketch),
                Filter(FILTER_TV, R.drawable.tv))

        // Free pack with an empty purchaseId. Because isFilterLocked returns false for TYPE_FREE
        // before reading purchaseId, the empty id is never passed to hasProduct.
        filterPackages.add(FilterPackage(
                "Legacy",
                FilterPackage.TYPE_FREE,
                filtersPack0,
                R.drawable.ic_legacy_pack, "", false))

        // Only pack that passes the seventh argument, so only Analog has isNew set to true; every
        // other pack keeps the false default. Its effects pass R.color.black instead of a
        // drawable, and all eight effect names are in isBitmapFilter, in line with the true
        // isBitmapFilters flag.
        filterPackages.add(FilterPackage(
                "Analog",
                FilterPackage.TYPE_FREE,
                arrayOf(Filter(NO_FILTER, R.drawable.g_normal),
                        Filter(FILTER_TREETOPS, R.color.black),
                        Filter(FILTER_WISDOM, R.color.black),
                        Filter(FILTER_ICEBERG, R.color.black),
                        Filter(FILTER_BADEM, R.color.black),

                        Filter(FILTER_SEQUINS, R.color.black),
                        Filter(FILTER_RUST, R.color.black),
                        Filter(FILTER_SASKIN, R.color.black),
                        Filter(FILTER_MUSECAM, R.color.black)
                ),
                R.drawable.ic_analog_pack, "",true, true))

        // Reuses the bitmapPack local declared above. All twelve of its effect names appear in
        // isBitmapFilter, so the pack-level flag and the per-name check agree for this pack.
        filterPackages.add(FilterPackage(
                "Stylized",
                FilterPackage.TYPE_FREE,
                bitmapPack,
                R.drawable.ic_stylized_pack, "",true))

        // First paid pack. isFilterLocked passes "filter_pack_vintage" to hasProduct, so that
        // string must match the purchase identifier that the billing activity reports as owned.
        // Renaming it here relocks the pack for users who bought it under the old id.
        filterPackages.add(FilterPackage(
                "Vintage",
                FilterPackage.TYPE_PAID,
                arrayOf(
                        Filter(NO_FILTER, R.drawable.c_normal),
                        Filter(FILTER_SEPIA, R.drawable.sepia),
                        Filter(FILTER_MONOCHROME, R.drawable.monochrome),
                        Filter(FILTER_SOFT_ELEGANCE, R.drawable.soft_elegance),
                        Filter(FILTER_MISS_ETIKATE, R.drawable.missetikate),

                        Filter(FILTER_AMATORKA, R.drawable.amatorka),
                        Filter(FILTER_LOOKUP_1, R.drawable.lookup1),
                        Filter(FILTER_LOOKUP_2, R.drawable.lookup2),
                        Filter(FILTER_TONE_CURVE, R.drawable.tone_curve),
                        Filter(FILTER_LEVELS, R.drawable.levels)
                ),
                R.drawable.ic_vintage_pack, "filter_pack_vintage",false))

        // Paid pack of fourteen entries keyed by "filter_pack_hipster". The false isBitmapFilters
        // flag agrees with isBitmapFilter, which lists none of these names.
        filterPackages.add(FilterPackage(
                "Hipster",
                FilterPackage.TYPE_PAID,
                arrayOf(
                        Filter(NO_FILTER, R.drawable.f_normal),
                        Filter(FILTER_SMOOTH_TOON, R.drawable.smooth_toon),
                        Filter(FILTER_HAZE, R.drawable.haze),
                        Filter(FILTER_UNSHARP_MASK, R.drawable.unsharp_mask),
                        Filter(FILTER_OPACITY, R.drawable.opacity),

                        Filter(FILTER_FALSE_COLOUR, R.drawable.false_colour),
                        Filter(FILTER_EMBOSS, R.drawable.emboss),
                        Filter(FILTER_SHARPEN, R.drawable.sharpen_f),
                        Filter(FILTER_HUE, R.drawable.hue),
                        Filter(FILTER_COLOUR_MATRIX, R.drawable.colour_matrix),

                        Filter(FILTER_RGB, R.drawable.rgb),
                        Filter(FILTER_RGB_2, R.drawable.opacity),
                        Filter(FILTER_GAMMA, R.drawable.gamma),
                        Filter(FILTER_HIGHLIGHT_SHAODOW, R.drawable.highlight_shadow)
                ), R.drawable.ic_hipster_pack, "filter_pack_hipster",false))

        // Paid pack of nine entries keyed by "filter_pack_blur". Unlocking follows the same rule
        // as Vintage and Hipster: either everything is unlocked or hasProduct returns true for
        // this id.
        filterPackages.add(FilterPackage(
                "Blur",
                FilterPackage.TYPE_PAID,
                arrayOf(
                        Filter(NO_FILTER, R.drawable.d_normal),
                        Filter(FILTER_OPENING_RGB, R.drawable.opening_rgb),
                        Filter(FILTER_CLOSING_RGB, R.drawable.closing_rgb),
                        Filter(FILTER_EROSION_RGB, R.drawable.erosion_rgb),
                        Filter(FILTER_DILATION_RGB, R.drawable.dilation_rgb),

                        Filter(FILTER_KUWAHARA_RADIUS_3, R.drawable.kuwahara),
                        Filter(FILTER_ZOOM_BLUR, R.drawable.zoom_blur),
                        Filter(FILTER_BILETERAL_BLUR, R.drawable.bilateral_blur),
                        Filter(FILTER_BOX_BLUR, R.drawable.box_blur)
                ), R.drawable.ic_blur_pack, "filter_pack_blur",false))

        // Pro pack with an empty purchaseId. The TYPE_PRO branch of isFilterLocked never reads
        // purchaseId, so this pack stays locked until hasUnlockedEverything is true, whatever
        // single products the user owns.
        filterPackages.add(FilterPackage(
                "Colors",
                FilterPackage.TYPE_PRO,
                arrayOf(
                        Filter(NO_FILTER, R.drawable.ic_filter_colors),
                        Filter(FILTER_COLOR_PINK, R.drawable.ic_color_pink),
                        Filter(FILTER_COLOR_BLUE, R.drawable.ic_color_blue),
                        Filter(FILTER_COLOR_GREEN, R.drawable.ic_color_green),
                        Filter(FILTER_COLOR_PURPLE, R.drawable.ic_color_purple),
                        Filter(FILTER_COLOR_YELLOW, R.drawable.ic_color_yellow),
                        Filter(FILTER_COLOR_ORANGE, R.drawable.ic_color_orange),
                        Filter(FILTER_COLOR_RED, R.drawable.ic_color_red),
                        Filter(FILTER_COLOR_TEAL, R.drawable.ic_color_teal)
                ), R.drawable.ic_colors_pack, "", false))

        // Largest pack, with twenty entries, paid and keyed by "filter_pack_artist". None of its
        // names are in isBitmapFilter, matching the false flag passed last.
        filterPackages.add(FilterPackage(
                "Artist",
                FilterPackage.TYPE_PAID,
                arrayOf(
                        Filter(NO_FILTER, R.drawable.e_normal),
                        Filter(FILTER_THRESHOLD_SKETCH, R.drawable.threshold_sketch),
                        Filter(FILTER_SKETCH, R.drawable.sketcg),
                        Filter(FILTER_CROSSHATCH, R.drawable.crosshatch),
                        Filter(FILTER_HALFTONE, R.drawable.halftone),

                        Filter(FILTER_EROSION, R.drawable.erosion),
                        Filter(FILTER_CANNY_EDGE_DETECTION, R.drawable.canny_edge),
                        Filter(FILTER_THRESHOLD_EDGE_DETECTION, R.drawable.threshold_edge),
                        Filter(FILTER_SOBEL_EDGE_DETECTION, R.drawable.sobel_edge),
                        Filter(FILTER_LUMINANCE_THRESHOLD, R.drawable.luminance),

                        Filter(NO_FILTER, R.drawable.g_normal),
                        Filter(FILTER_COLOR_INVERT, R.drawable.color_invert),
                        Filter(FILTER_VIGNETTE, R.drawable.vignette),
                        Filter(FILTER_TOON, R.drawable.toon),
                        Filter(FILTER_MOSAIC, R.drawable.mosaic),

                        Filter(FILTER_CGA_COLOR_SPACE, R.drawable.cga_color_splash),
                        Filter(FILTER_STRETCH_DISTORTION, R.drawable.stretch_distort),
                        Filter(FILTER_SWIRL_DISTORTION, R.drawable.swirl_distor),
                        Filter(FILTER_POLKA_DOT, R.drawable.polka_dot),
                        Filter(FILTER_PIXELLATE, R.drawable.pixellate)

                ), R.drawable.ic_artist_pack, "filter_pack_artist",false))

        //Mood filter pack
        filterPackages.add(FilterPackage("Moods",
                FilterPackage.TYPE_PRO,
                arrayOf(Filter(NO_FILTER, 0),
                        Filter(FILTER_RAINY_DAY, 0),
                        Filter(FILTER_ENERGETIC, 0),
                        Filter(FILTER_LOVE, 0),
                        Filter(FILTER_PLAYFUL, 0),

                        Filter(FILTER_BLISS, 0),
                        Filter(FILTER_HOPEFUL, 0),
                        Filter(FILTER_HAPPY, 0),
                        Filter(FILTER_CRAZY, 0)),
                R.drawable.ic_moods_pack,"", true))
    }

    /**
     * These strings are the names stored in each Filter and the values isBitmapFilter compares
     * against, so every value must stay distinct. If two constants shared a value, isBitmapFilter
     * could not tell them apart, and a name listed there would also mark the other filter as a
     * bitmap filter.
     */
    companion object {
        /**
         * Leads every pack and is absent from isBitmapFilter, so it reports false even inside the
         * Analog, Stylized and Moods packs, whose isBitmapFilters flag is true.
         */
        const val NO_FILTER = "No Filter"
        const val FILTER_AMATORKA = "Summer"
        const val FILTER_FALSE_COLOUR = "Zombie"
        const val FILTER_SOFT_ELEGANCE = "Dusk"
        const val FILTER_SEPIA = "Sepia"
        const val FILTER_SOBEL_EDGE_DETECTION = "Dimension"
        const val FILTER_SKETCH = "Pencil"
        const val FILTER_TOON = "Pelt"
        const val FILTER_SMOOTH_TOON = "Hazy"
        const val FILTER_TONE_CURVE = "Harsh"
        const val FILTER_GAMMA = "Bronzed"
        const val FILTER_BILETERAL_BLUR = "Bileteral Blur"
        const val FILTER_CROSSHATCH = "80s Printer"
        const val FILTER_BOX_BLUR = "Box Blur"
        const val FILTER_CGA_COLOR_SPACE = "ATARI"
        const val FILTER_DILATION_RGB = "Dilation"
        const val FILTER_KUWAHARA_RADIUS_3 = "Kuwahara"
        const val FILTER_RGB_2 = "Irfan"
        const val FILTER_SKETCH_2 = "Pitted"
        const val FILTER_BLUR = "Blur"
        const val FILTER_SHARPEN_2 = "Taper"
        const val FILTER_HALFTONE = "Dotdotdot"
        const val FILTER_RGB = "Sunset"
        const val FILTER_THRESHOLD_EDGE_DETECTION = "Daft Strong"
        const val FILTER_VIBRANT = "Vibrant"
        const val FILTER_MONROE = "Monroe"
        const val FILTER_EMBOSS = "Adorn"
        const val FILTER_CONTRAST = "Contrast"
        const val FILTER_EXPOSURE = "Exposure"
        const val FILTER_HAZE = "Haze"
        const val FILTER_SATURATION = "Saturation"
        const val FILTER_THRESHOLD_SKETCH = "Sharpie"
        const val FILTER_MOSAIC = "Mosaic"
        const val FILTER_OPENING_RGB = "Sombre"
        const val FILTER_VIGNETTE = "Vignette"
        const val FILTER_LUMINANCE_THRESHOLD = "Ghost"
        const val FILTER_CANNY_EDGE_DETECTION = "Daft"
        const val FILTER_BADEM = "Badem"
        const val FILTER_WISDOM = "Wisdom"
        const val FILTER_ICEBERG = "Iceberg"
        const val FILTER_RUST = "Rust"
        const val FILTER_SASKIN = "Saskin"
        const val FILTER_MUSECAM = "MuseCam"
        const val FILTER_SEQUINS = "Sequins"
        const val FILTER_TREETOPS = "TreeTops"
        const val FILTER_GOTHAM = "Gotham"
        const val FILTER_ROTATION = "Rotation"
        const val FILTER_FLIP = "Flip"
        const val FILTER_TV = "TV"
        const val FILTER_BLOCK = "Block"
        const val FILTER_MISS_ETIKATE = "Berry"
        const val FILTER_NEVADA = "Nevada"
        const val FILTER_PIXELLATE = "Pixellate"
        const val FILTER_COLOR_PINK = "Candy"
        const val FILTER_COLOR_BLUE = "Sky"
        const val FILTER_COLOR_GREEN = "Palm"
        const val FILTER_COLOR_PURPLE = "Rain"
        const val FILTER_COLOR_YELLOW = "Sunshine"
        const val FILTER_COLOR_ORANGE = "Citrus"
        const val FILTER_COLOR_RED = "Passion"
        const val FILTER_COLOR_TEAL = "Sea"
        const val FILTER_STRETCH_DISTORTION = "Tipsy"
        const val FILTER_KRUGER = "Kruger"
        const val FILTER_RAINY_DAY = "Rainy Day"
        const val FILTER_LEVELS = "Vivid"
        const val FILTER_PLAYFUL = "Playful"
        const val FILTER_CRAZY = "Crazy"
        const val FILTER_BLISS = "Bliss"
        const val FILTER_CINEMA = "Cinema"
        const val FILTER_EROSION_RGB = "Djinn"
        const val FILTER_ENERGETIC = "Energetic"
        const val FILTER_HOPEFUL = "Hopeful"
        const val FILTER_ZOOM_BLUR = "Zoom Blur"
        const val FILTER_RELIEF = "Veiled"
        const val FILTER_OLD = "Oldish"
        const val FILTER_BRIGHTNESS = "Brightness"
        const val FILTER_SOFT_GLOW = "Glory"
        const val FILTER_LOVE = "Love"
        const val FILTER_DANFORD = "Danford"
        const val FILTER_LOOKUP_2 = "Sandy"
        const val FILTER_HAPPY = "Happy"
        const val FILTER_LOOKUP_1 = "Clouded"
        const val FILTER_SWIRL_DISTORTION = "Gyre"
        const val FILTER_HDR = "Rivet"
        const val FILTER_POLKA_DOT = "Swat"
        const val FILTER_COLOR_INVERT = "Color Invert"
        const val FILTER_COLOUR_MATRIX = "Twilight"
        const val FILTER_EROSION = "Mordor"
        const val FILTER_RENEE = "Renee"
        const val FILTER_VEGAS = "Vegas"
        const val FILTER_LOMO = "Bangle"
        const val FILTER_CLOSING_RGB = "Nippy"
        const val FILTER_UNSHARP_MASK = "Unsharpen"
        const val FILTER_HUE = "Hue"
        const val FILTER_LIGHT = "Nimbus"
        const val FILTER_MOTION_BLUR = "Beery"
        const val FILTER_HIGHLIGHT_SHAODOW = "Highlights"
        const val FILTER_OPACITY = "Hazard"
        const val FILTER_SAGA = "Saga"
        const val FILTER_SHARPEN = "Sharpen"
        const val FILTER_MONOCHROME = "Chrome"

        /**
         * Tells if the filter is a bitmap filter.
         * To check of filter is locked or not use [isFilterLocked]
         */
        fun isBitmapFilter(filterName: String?): Boolean {
            // Kotlin's == on a nullable String compares by value and never throws, so null returns
            // false. The match is exact and case-sensitive: "Gotham" returns true but "gotham" and
            // "No Filter" return false. The twenty-eight names are exactly the effect entries of
            // the Stylized, Analog and Moods packs, so a new filter added to one of those packs
            // must also be added here.
            return filterName == FILTER_HDR ||
                    filterName == FILTER_SOFT_GLOW ||
                    filterName == FILTER_BLOCK ||
                    filterName == FILTER_SHARPEN_2 ||
                    filterName == FILTER_MOTION_BLUR ||
                    filterName == FILTER_OLD ||
                    filterName == FILTER_SKETCH_2 ||
                    filterName == FILTER_RELIEF ||
                    filterName == FILTER_TV ||
                    filterName == FILTER_LIGHT ||
                    filterName == FILTER_LOMO ||
                    filterName == FILTER_GOTHAM ||
                    filterName == FILTER_MUSECAM ||
                    filterName == FILTER_TREETOPS ||
                    filterName == FILTER_WISDOM ||
                    filterName == FILTER_ICEBERG ||
                    filterName == FILTER_BADEM ||
                    filterName == FILTER_SEQUINS ||
                    filterName == FILTER_RUST ||
                    filterName == FILTER_SASKIN ||
                    filterName == FILTER_RAINY_DAY ||
                    filterName == FILTER_ENERGETIC ||
                    filterName == FILTER_LOVE ||
                    filterName == FILTER_PLAYFUL ||
                    filterName == FILTER_BLISS ||
                    filterName == FILTER_HOPEFUL ||
                    filterName == FILTER_HAPPY ||
                    filterName == FILTER_CRAZY
        }

        /**
         * Checks if a given [FilterPackage] is locked. Must pass a
         * context which is a child of [BaseInAppBillingActivity].
         *
         * @param context need to be a context of a child of
         * [BaseInAppBillingActivity], this Filter status depends
         * on the current payments status of the user, thus the
         * need to call [BaseInAppBillingActivity.hasProduct] or
         * [BaseInAppBillingActivity.hasUnlockedEverything] from the context
         */
        fun isFilterLocked(context: Context, filterPackage: FilterPackage): Boolean {
            // Unchecked cast: a Context that is not a BaseInAppBillingActivity throws
            // ClassCastException here, even for a free pack, because the cast runs before the type
            // is examined.
            val inAppBillingActivity = context as BaseInAppBillingActivity
            // Dispatches on the Int type constants from FilterPackage. Example: Vintage, with type
            // 1, is locked when hasUnlockedEverything is false and
            // hasProduct("filter_pack_vintage") is false, and unlocked as soon as either becomes
            // true.
            return when (filterPackage.type) {
                // Free packs skip the billing state entirely, so Legacy, Analog and Stylized are
                // never locked.
                FilterPackage.TYPE_FREE -> {
                    //Always unlocked
                    false
                }
                // Short-circuits, so hasProduct is not called once everything is unlocked.
                // Otherwise purchaseId is passed as is, even if empty.
                FilterPackage.TYPE_PAID -> {
                    //Unlocked if user unlocked everything or user unlocked this pack specifically
                    !inAppBillingActivity.hasUnlockedEverything &&
                            !inAppBillingActivity.hasProduct(filterPackage.purchaseId)
                }
                // Only the global unlock counts here. Colors and Moods, the two pro packs, both
                // pass an empty purchaseId, and it is never read, so buying a single product never
                // unlocks them.
                FilterPackage.TYPE_PRO -> {
                    //Unlocked if user unlocked everything
                    !inAppBillingActivity.hasUnlockedEverything
                }
                else -> {
                    //Default case, no type found, default to free unlocked
                    false
                }
            }
        }
    }
}
