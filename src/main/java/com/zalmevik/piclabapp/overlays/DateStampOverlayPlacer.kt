/*
 * Renders a date stamp overlay whose data is a SimpleDateFormat pattern, showing the current
 * image's capture date or the present time.
 */
package com.zalmevik.piclabapp.overlays

import android.widget.FrameLayout
import android.widget.TextView
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.gallery.CurrentImageManager
import com.zalmevik.piclabapp.util.layoutInflater
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateStampOverlayPlacer : CustomOverlayPlacer<String> {
    override fun applyOverlay(overlay: CustomOverlay<String>, canvas: FrameLayout) {
        // Clears earlier overlays so only one stamp shows.
        canvas.removeAllViews()
        val view = canvas.layoutInflater.inflate(
            R.layout.text_datestamp, canvas,
            false
        ) as TextView
        val format = SimpleDateFormat(overlay.data, Locale.getDefault())
        // Falls back to the current time when no capture date is known.
        view.text = format.format(CurrentImageManager.dateTaken ?: Calendar.getInstance().time)
        canvas.addView(view)
    }
}
