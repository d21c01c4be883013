/*
 * Defines the app's filter names, groups them into seven packs and decides whether a pack is
 * currently locked. The constructor builds the packs, each a named array of Filter entries with a
 * drawable, a lock type and a purchase id, and getFilterPackages hands that list out. The static
 * helpers keep lock state in SharedPreferences: updateAdWatchedTime records when an ad was watched
 * and setRated records that the app was rated. getFilterLock reads those records, or asks the
 * billing activity about a purchase, according to the pack's type. isBitmapFilter returns true for
 * exactly the names in the Stylized pack.
 */
package com.zalmevik.piclabapp.provider;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.model.Filter;
import com.zalmevik.piclabapp.model.FilterPackage;
import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FilterFactory {

    /**
     * Each constant's value is the name that is shown and compared, and it often differs from the
     * field name; for example, FILTER_LEVELS is "Vivid". Filters are matched with equals on these
     * values, so two constants must not share one.
     */
    public static final String FILTER_LEVELS = "Vivid";
    public static final String FILTER_COLOR_INVERT = "Color Invert";
    public static final String FILTER_MONOCHROME = "Chrome";
    public static final String FILTER_VIBRANT = "Vibrant";
    public static final String FILTER_CINEMA = "Cinema";
    public static final String FILTER_RENEE = "Renee";
    public static final String FILTER_KRUGER = "Kruger";
    public static final String FILTER_SAGA = "Saga";
    public static final String FILTER_VEGAS = "Vegas";
    public static final String FILTER_DANFORD = "Danford";
    public static final String FILTER_MONROE = "Monroe";
    public static final String FILTER_NEVADA = "Nevada";

    public static final String FILTER_SOFT_GLOW = "Glory";
    public static final String FILTER_MOSAIC = "Mosaic";
    public static final String FILTER_RELIEF = "Veiled";
    public static final String FILTER_HALFTONE = "Dotdotdot";
    public static final String FILTER_SKETCH = "Pencil";
    public static final String FILTER_LOMO = "Bangle";
    public static final String FILTER_HDR = "Rivet";
    public static final String FILTER_CGA_COLOR_SPACE = "ATARI";
    public static final String FILTER_SHARPEN = "Sharpen";
    public static final String FILTER_OLD = "Oldish";
    public static final String FILTER_SOFT_ELEGANCE = "Dusk";
    public static final String FILTER_BLOCK = "Block";
    public static final String FILTER_CROSSHATCH = "80s Printer";
    public static final String FILTER_TV = "TV";
    public static final String FILTER_SKETCH_2 = "Pitted";
    public static final String FILTER_GOTHAM = "Gotham";
    public static final String FILTER_MOTION_BLUR = "Beery";
    public static final String FILTER_LIGHT = "Nimbus";
    public static final String FILTER_SHARPEN_2 = "Taper";

    public static final String FILTER_HIGHLIGHT_SHAODOW = "Highlights";
    public static final String FILTER_GAMMA = "Bronzed";
    public static final String FILTER_RGB = "Sunset";
    public static final String FILTER_RGB_2 = "Irfan";
    public static final String FILTER_COLOUR_MATRIX = "Twilight";
    public static final String FILTER_HUE = "Hue";
    public static final String FILTER_SMOOTH_TOON = "Hazy";
    public static final String FILTER_HAZE = "Haze";
    public static final String FILTER_UNSHARP_MASK = "Unsharpen";
    public static final String FILTER_OPACITY = "Hazard";
    public static final String FILTER_FALSE_COLOUR = "Zombie";
    public static final String FILTER_EMBOSS = "Adorn";

    public static final String FILTER_LOOKUP_1 = "Clouded";
    public static final String FILTER_LOOKUP_2 = "Sandy";
    public static final String FILTER_TONE_CURVE = "Harsh";

    public static final String FILTER_DILATION_RGB = "Dilation";
    public static final String FILTER_EROSION_RGB = "Djinn";
    public static final String FILTER_OPENING_RGB = "Sombre";
    public static final String FILTER_CLOSING_RGB = "Nippy";
    public static final String FILTER_BLUR = "Blur";
    public static final String FILTER_BILETERAL_BLUR = "Bileteral Blur";
    public static final String FILTER_BOX_BLUR = "Box Blur";
    public static final String FILTER_ZOOM_BLUR = "Zoom Blur";
    public static final String FILTER_KUWAHARA_RADIUS_3 = "Kuwahara";
    public static final String FILTER_TOON = "Pelt";

    public static final String FILTER_ROTATION = "Rotation";
    public static final String FILTER_STRETCH_DISTORTION = "Tipsy";
    public static final String FILTER_SWIRL_DISTORTION = "Gyre";
    public static final String FILTER_FLIP = "Flip";

    public static final String FILTER_BRIGHTNESS = "Brightness";
    public static final String FILTER_EXPOSURE = "Exposure";
    public static final String FILTER_CONTRAST = "Contrast";
    public static final String FILTER_SATURATION = "Saturation";

    public static final String FILTER_SOBEL_EDGE_DETECTION = "Dimension";
    public static final String FILTER_CANNY_EDGE_DETECTION = "Daft";
    public static final String FILTER_THRESHOLD_EDGE_DETECTION = "Daft Strong";
    public static final String FILTER_LUMINANCE_THRESHOLD = "Ghost";

    public static final String FILTER_MISS_ETIKATE = "Berry";
    public static final String FILTER_AMATORKA = "Summer";
    public static final String FILTER_SEPIA = "Sepia";

    public static final String FILTER_THRESHOLD_SKETCH = "Sharpie";

    public static final String FILTER_EROSION = "Mordor";

    public static final String FILTER_POLKA_DOT = "Swat";
    public static final String FILTER_PIXELLATE = "Pixellate";
    public static final String FILTER_VIGNETTE = "Vignette";

    /**
     * Used as the first entry of every pack, so a pack's real filters start at index 1 of its
     * array.
     */
    public static final String NO_FILTER = "No Filter";
    /**
     * Boolean key in the activity's private preferences; absent or true means not yet rated, and
     * setRated writes false.
     */
    private static final String KEY_FILTER_LOCK = "filterLock";

    /**
     * One day in milliseconds, 86,400,000, which is how long a watched ad keeps a type 1 pack
     * unlocked.
     */
    private static final long UNLOCKED_DURATION_FOR_ADS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
    /**
     * Name of the app-wide preferences file that maps a name to the time its ad was last watched,
     * in milliseconds since the epoch.
     */
    private static final String FILTERS_FILE_KEY = "com.zalmevik.piclabapp.FILTERS_FILE_KEY";

    /**
     * Filled once by the constructor in display order; each FilterFactory instance has its own
     * list.
     */
    private List<FilterPackage> mFilterPackages = new ArrayList<>();

    // Package types: 0 = always free, 1 = unlocked by purchase or a watched ad, 2 = unlocked by rating the app
    public static boolean getFilterLock(Context context, FilterPackage filterPackage) {
        boolean lock;
        // The result is true when the pack is locked; unknown types fall to the default branch and
        // are treated as unlocked.
        switch (filterPackage.getType()) {
            case 0:
                lock = false;
                break;
            case 1:
                // Type 1 packs require the context to be a BaseInAppBillingActivity, otherwise
                // this cast throws ClassCastException; an owned purchase unlocks the pack before
                // any ad time is checked.
                BaseInAppBillingActivity activity = (BaseInAppBillingActivity) context;
                if (activity.hasProduct(filterPackage.getPurchaseId())) {
                    lock = false;
                } else {
                    SharedPreferences prefs = context.getSharedPreferences(FILTERS_FILE_KEY, Context.MODE_PRIVATE);
                    // The key is the pack's name, so updateAdWatchedTime must be given that same
                    // name for a watched ad to count. With no record, the default 0 makes the
                    // elapsed time equal to the current epoch time, far above a day, so the pack
                    // stays locked.
                    long lastAdTime =  prefs.getLong(filterPackage.getName(), 0);
                    // The comparison is strictly greater. An ad watched 23 hours ago gives
                    // 82,800,000 ms, which is not above 86,400,000, so the pack is unlocked. One
                    // watched exactly a day ago is still unlocked, and any later check locks it
                    // again until another ad is recorded.
                    lock = (System.currentTimeMillis() - lastAdTime) > UNLOCKED_DURATION_FOR_ADS;
                }
                break;
            case 2:
                // Type 2 needs an Activity context, because the rating flag lives in that
                // activity's own preferences.
                lock = !getIsRated((Activity) context);
                break;
            default:
                lock = false;
                break;
        }
        return lock;
    }

    /**
     * Reads the flag from Activity.getPreferences, a file specific to the activity class, so only
     * a value written by setRated on an activity of the same class is seen; the default true reads
     * as not rated.
     */
    public static boolean getIsRated(Activity a) {
        SharedPreferences prefs = a.getPreferences(Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_FILTER_LOCK, true)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true for exactly the twelve filters of the Stylized pack, excluding its NO_FILTER
     * placeholder, and false for null or any other name. A filter added to that pack must be added
     * here as well to be classified the same way.
     */
    public static boolean isBitmapFilter(String name) {
        return name != null && (name.equals(FILTER_RELIEF)
                || name.equals(FILTER_TV)
                || name.equals(FILTER_BLOCK)
                || name.equals(FILTER_OLD)
                || name.equals(FILTER_SHARPEN_2)
                || name.equals(FILTER_LIGHT)
                || name.equals(FILTER_LOMO)
                || name.equals(FILTER_HDR)
                || name.equals(FILTER_SOFT_GLOW)
                || name.equals(FILTER_SKETCH_2)
                || name.equals(FILTER_MOTION_BLUR)
                || name.equals(FILTER_GOTHAM));
    }

    /**
     * Writes the flag read by getIsRated, which unlocks type 2 packs for activities of this class
     * from then on; commit writes synchronously and its boolean result is not checked.
     */
    public static void setRated(Activity a) {
        SharedPreferences.Editor editor = a.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_FILTER_LOCK, false);
        editor.commit();
    }

    /**
     * Stores the current time under filterName in the shared filters file, overwriting any earlier
     * time. This starts a fresh one-day unlock window in getFilterLock for the pack of that name.
     */
    public static void updateAdWatchedTime(Context context, String filterName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILTERS_FILE_KEY, Context.MODE_PRIVATE).edit();
        editor.putLong(filterName, System.currentTimeMillis());
        editor.commit();
    }

    public FilterFactory() {
        // Each pack's array starts with a NO_FILTER placeholder, followed by its filters in
        // display order; the second argument of each Filter is a drawable resource.
        Filter[] legacyFilters = new Filter[]{
                new Filter(NO_FILTER, R.drawable.vibrant), /* Placeholder for no filter */
                new Filter(FILTER_VIBRANT, R.drawable.vibrant),
                new Filter(FILTER_VEGAS, R.drawable.vegas),
                new Filter(FILTER_RENEE, R.drawable.renee),
                new Filter(FILTER_MONROE, R.drawable.monroe),
                new Filter(FILTER_NEVADA, R.drawable.nevada),
                new Filter(FILTER_CINEMA, R.drawable.cinema),
                new Filter(FILTER_KRUGER, R.drawable.kruger),
                new Filter(FILTER_DANFORD, R.drawable.danford),
                new Filter(FILTER_SAGA, R.drawable.saga)
        };

        // This pack holds exactly the names that isBitmapFilter accepts, so the two lists must
        // change together.
        Filter[] stylizedFilters = new Filter[]{
                new Filter(NO_FILTER, R.drawable.b_normal), /* Placeholder for no filter */
                new Filter(FILTER_SOFT_GLOW, R.drawable.softglow),
                new Filter(FILTER_LIGHT, R.drawable.light),
                new Filter(FILTER_LOMO, R.drawable.lomo),
                new Filter(FILTER_MOTION_BLUR, R.drawable.motionblur),
                new Filter(FILTER_GOTHAM, R.drawable.gotham),
                new Filter(FILTER_BLOCK, R.drawable.block),
                new Filter(FILTER_HDR, R.drawable.hdr),
                new Filter(FILTER_OLD, R.drawable.old),
                new Filter(FILTER_RELIEF, R.drawable.relief),
                new Filter(FILTER_SHARPEN_2, R.drawable.sharpen),
                new Filter(FILTER_SKETCH_2, R.drawable.sketch),
                new Filter(FILTER_TV, R.drawable.tv)
        };

        Filter[] vintageFilters = new Filter[]{
                new Filter(NO_FILTER, R.drawable.c_normal), /* Placeholder for no filter */
                new Filter(FILTER_SEPIA, R.drawable.sepia),
                new Filter(FILTER_MONOCHROME, R.drawable.monochrome),
                new Filter(FILTER_SOFT_ELEGANCE, R.drawable.soft_elegance),
                new Filter(FILTER_MISS_ETIKATE, R.drawable.missetikate),
                new Filter(FILTER_AMATORKA, R.drawable.amatorka),
                new Filter(FILTER_LOOKUP_1, R.drawable.lookup1),
                new Filter(FILTER_LOOKUP_2, R.drawable.lookup2),
                new Filter(FILTER_TONE_CURVE, R.drawable.tone_curve),
                new Filter(FILTER_LEVELS, R.drawable.levels)
        };

        Filter[] blurFilters = new Filter[]{
                new Filter(NO_FILTER, R.drawable.d_normal), /* Placeholder for no filter */
                new Filter(FILTER_OPENING_RGB, R.drawable.opening_rgb),
                new Filter(FILTER_CLOSING_RGB, R.drawable.closing_rgb),
                new Filter(FILTER_EROSION_RGB, R.drawable.erosion_rgb),
                new Filter(FILTER_DILATION_RGB, R.drawable.dilation_rgb),
                new Filter(FILTER_KUWAHARA_RADIUS_3, R.drawable.kuwahara),
                new Filter(FILTER_ZOOM_BLUR, R.drawable.zoom_blur),
                new Filter(FILTER_BILETERAL_BLUR, R.drawable.bilateral_blur),
                new Filter(FILTER_BOX_BLUR, R.drawable.box_blur)
        };

        Filter[] artistFilters = new Filter[]{
                new Filter(NO_FILTER, R.drawable.e_normal), /* Placeholder for no filter */
                new Filter(FILTER_THRESHOLD_SKETCH, R.drawable.threshold_sketch),
                new Filter(FILTER_SKETCH, R.drawable.sketcg),
                new Filter(FILTER_CROSSHATCH, R.drawable.crosshatch),
                new Filter(FILTER_HALFTONE, R.drawable.halftone),
                new Filter(FILTER_EROSION, R.drawable.erosion),
                new Filter(FILTER_CANNY_EDGE_DETECTION, R.drawable.canny_edge),
                new Filter(FILTER_THRESHOLD_EDGE_DETECTION, R.drawable.threshold_edge),
                new Filter(FILTER_SOBEL_EDGE_DETECTION, R.drawable.sobel_edge),
                new Filter(FILTER_LUMINANCE_THRESHOLD, R.drawable.luminance)
        };

        Filter[] hipsterFilters = new Filter[]{
                new Filter(NO_FILTER, R.drawable.f_normal), /* Placeholder for no filter */
                new Filter(FILTER_SMOOTH_TOON, R.drawable.smooth_toon),
                new Filter(FILTER_HAZE, R.drawable.haze),
                new Filter(FILTER_UNSHARP_MASK, R.drawable.unsharp_mask),
                new Filter(FILTER_OPACITY, R.drawable.opacity),
                new Filter(FILTER_FALSE_COLOUR, R.drawable.false_colour),
                new Filter(FILTER_EMBOSS, R.drawable.emboss),
                new Filter(FILTER_SHARPEN, R.drawable.sharpen_f),
                new Filter(FILTER_HUE, R.drawable.hue),
                new Filter(FILTER_COLOUR_MATRIX, R.drawable.colour_matrix),
                new Filter(FILTER_RGB, R.drawable.rgb),
                new Filter(FILTER_RGB_2, R.drawable.opacity),
                new Filter(FILTER_GAMMA, R.drawable.gamma),
                new Filter(FILTER_HIGHLIGHT_SHAODOW, R.drawable.highlight_shadow)
        };

        Filter[] glitchFilters = new Filter[]{
                new Filter(NO_FILTER, R.drawable.g_normal), /* Placeholder for no filter */
                new Filter(FILTER_COLOR_INVERT, R.drawable.color_invert),
                new Filter(FILTER_VIGNETTE, R.drawable.vignette),
                new Filter(FILTER_TOON, R.drawable.toon),
                new Filter(FILTER_MOSAIC, R.drawable.mosaic),
                new Filter(FILTER_CGA_COLOR_SPACE, R.drawable.cga_color_splash),
                new Filter(FILTER_STRETCH_DISTORTION, R.drawable.stretch_distort),
                new Filter(FILTER_SWIRL_DISTORTION, R.drawable.swirl_distor),
                new Filter(FILTER_POLKA_DOT, R.drawable.polka_dot),
                new Filter(FILTER_PIXELLATE, R.drawable.pixellate)
        };

        // FilterPackage takes the name, the lock type read by getFilterLock, the filters, a
        // drawable and a purchase id. Type 0 and type 2 packs pass an empty id because only type 1
        // asks hasProduct about it.
        mFilterPackages.add(new FilterPackage("Legacy", 0, legacyFilters, R.drawable.filter_pack_a, ""));
        mFilterPackages.add(new FilterPackage("Stylized", 0, stylizedFilters, R.drawable.filter_pack_b, ""));
        // The pack name is also the preferences key for ad-unlock times, so renaming a type 1 pack
        // loses its stored unlock.
        mFilterPackages.add(new FilterPackage("Vintage", 1, vintageFilters, R.drawable.filter_pack_c, "filter_pack_vintage"));
        mFilterPackages.add(new FilterPackage("Blur", 1, blurFilters, R.drawable.filter_pack_d, "filter_pack_blur"));
        mFilterPackages.add(new FilterPackage("Artist", 1, artistFilters, R.drawable.filter_pack_e, "filter_pack_artist"));
        mFilterPackages.add(new FilterPackage("Hipster", 1, hipsterFilters, R.drawable.filter_pack_f, "filter_pack_hipster"));
        // Glitch is the only type 2 pack, so it alone is unlocked by rating.
        mFilterPackages.add(new FilterPackage("Glitch", 2, glitchFilters, R.drawable.filter_pack_g, ""));
    }

    /**
     * Returns the instance's own list rather than a copy, so a caller's changes affect later calls
     * on the same instance.
     */
    public List<FilterPackage> getFilterPackages() {
        return mFilterPackages;
    }
}
