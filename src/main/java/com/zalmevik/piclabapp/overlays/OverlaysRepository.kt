/*
 * Supplies the fixed list of overlay packs and resolves each pack into overlays. Asset-backed
 * packs are listed from their path's small folder at call time, while the timestamp pack carries
 * code-drawn overlays sharing two placer instances; a pack with neither yields nothing.
 */
package com.zalmevik.piclabapp.overlays

import android.content.Context
import com.zalmevik.piclabapp.R
import timber.log.Timber

class OverlaysRepository(private val context: Context) {
    companion object {
        /**
         * Indices 0 through 5 stay free; index 6 onward is marked locked.
         */
        private const val OVERLAYS_FREE_COUNT = 5
        /**
         * Shared by all timestamp overlays, since these placers hold no fields.
         */
        private val dateStampOverlayPlacer = DateStampOverlayPlacer()
        private val emptyOverlayPlacer = EmptyOverlayPlacer()
    }

    fun overlayPacks(): List<OverlayPack> = listOf(
        OverlayPack(
            name = "Shapes",
            image = R.drawable.ic_overlay_shapes,
            path = "masks/borders_shapes/",
            layerIndex = 3
        ),
        OverlayPack(
            name = "Timestamps",
            image = R.drawable.ic_overlay_timestamps,
            path = null,
            layerIndex = 4,
            overlays = listOf(
                CustomOverlay(R.color.black, emptyOverlayPlacer, 0, false, null),
                CustomOverlay(R.drawable.ic_datestamp_1, dateStampOverlayPlacer, 1, false, "MM dd yy"),
                CustomOverlay(R.drawable.ic_datestamp_2, dateStampOverlayPlacer, 2, false, "MM dd yyyy"),
                CustomOverlay(R.drawable.ic_datestamp_3, dateStampOverlayPlacer, 3, false, "MM dd ''yy"),
                CustomOverlay(R.drawable.ic_datestamp_4, dateStampOverlayPlacer, 4, false, "dd MM yy"),
                CustomOverlay(R.drawable.ic_datestamp_5, dateStampOverlayPlacer, 5, false, "dd MM yyyy")
            ),
            pro = true
        ),
        OverlayPack(
            name = "Light/FX",
            image = R.drawable.ic_overlay_light,
            path = "masks/light_fx/",
            layerIndex = 0
        ),
        OverlayPack(
            name = "Patterns",
            image = R.drawable.ic_overlay_patterns,
            path = "masks/patterns/",
            layerIndex = 1
        ),
        OverlayPack(
            name = "Textures",
            image = R.drawable.ic_overlay_textures,
            path = "masks/textures/",
            layerIndex = 2
        )
    )

    fun overlays(pack: OverlayPack): List<Overlay> {
        return when {
            // Path takes priority, so a pack with both uses its assets.
            pack.path != null -> loadFromPath(pack)
            pack.overlays != null -> pack.overlays
            else -> emptyList()
        }
    }

    private fun loadFromPath(pack: OverlayPack): List<Overlay> {
        // For path masks/patterns/ this lists masks/patterns/small.
        val path = "${pack.path}small"
        val paths = try {
            context.assets.list(path)
        } catch (t: Throwable) {
            Timber.e(t, "Error loading pack $path")
            null
        }
        return paths?.map {
            // Position in the asset listing becomes the overlay index, so listing order decides
            // which entries are free.
            val index = paths.indexOf(it)
            // Entries keep the listed directory prefix, e.g. masks/patterns/small/ plus the file
            // name.
            FileOverlay("$path/$it", index, index > OVERLAYS_FREE_COUNT)
        } ?: emptyList()
    }
}
