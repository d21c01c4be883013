/*
 * Small extension helpers for views, activities, seek bars and text views, each independent with
 * no shared state. Most forward to platform calls or to Utils and DesignUtils. The HTML helper
 * parses markup into a Spannable, then lays an extra span over each link so it is drawn without an
 * underline.
 */
package com.zalmevik.piclabapp.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalmevik.piclabapp.R

inline fun View.addOnGlobalListener(
    autoRemove: Boolean = true,
    crossinline action: () -> Unit
) {
    // With autoRemove the listener unregisters itself before running action, so action fires once
    // on the next layout pass; without it action runs on every pass.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (autoRemove) viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}

val Activity.deviceWidth: Int
    get() = Utils.getDeviceWidth(this)

@Suppress("NOTHING_TO_INLINE")
inline fun View.disable() {
    // Expects a non-null background; multiplying it by light gray dims it, and enable undoes this
    // with clearColorFilter.
    background.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY)
    isClickable = false
    isEnabled = false
}

@Suppress("NOTHING_TO_INLINE")
inline fun View.enable() {
    background.clearColorFilter()
    isClickable = true
    isEnabled = true
}

@Suppress("NOTHING_TO_INLINE")
inline fun Int.dpToPx(context: Context) =
    DesignUtils.dpToPx(context, this)

fun Activity.hasConnection(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    val activeNetwork = cm?.activeNetworkInfo
    // True only for a connected active network of Wi-Fi or mobile type; any other type, no active
    // network or no service gives false.
    return if (activeNetwork != null && activeNetwork.isConnected) {
        val isWiFi = activeNetwork.type == ConnectivityManager.TYPE_WIFI
        val isMobile = activeNetwork.type == ConnectivityManager.TYPE_MOBILE
        isWiFi || isMobile
    } else false
}

var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // Returns early when the state already matches, so an INVISIBLE view stays INVISIBLE when
        // set to false; otherwise false means GONE.
        if (visible == value) return
        visibility = if (value) View.VISIBLE else View.GONE
    }

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    val layoutParams = layoutParams
    // Does nothing when the view has no layout params or they carry no margins.
    if (layoutParams != null && layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.setMargins(left, top, right, bottom)
        setLayoutParams(layoutParams)
        requestLayout()
    }
}

fun SeekBar.setOnProgressListener(progressChanged: (progress: Int) -> Unit) {
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Fires for every change, programmatic ones too, since fromUser is ignored.
            progressChanged(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    })
}

fun TextView.setClickableHtmlTextWithoutUnderline(context: Context, text: String) {
    movementMethod = LinkMovementMethod.getInstance()
    setLinkTextColor(ContextCompat.getColor(context, R.color.accent))

    // API 24 and up uses the flagged overload; both results are cast to Spannable so spans can be
    // added below.
    val sequence = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) as Spannable
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(text) as Spannable
    }

    val spans = sequence.getSpans(
        0, sequence.length,
        URLSpan::class.java
    )

    for (span in spans) {
        val start = sequence.getSpanStart(span)
        val end = sequence.getSpanEnd(span)

        // Covers the same range as the URLSpan, which is kept so the link still handles taps; this
        // span only turns underline off when drawn.
        val clickable = object: UnderlineSpan() {
            override fun updateDrawState(tp: TextPaint) {
                tp.isUnderlineText = false
            }
        }

        sequence.setSpan(clickable, start, end, 0)
    }

    setText(sequence)
}

val ViewGroup.layoutInflater: LayoutInflater get() {
    return LayoutInflater.from(context)
}

// Does nothing, just to make the when statement exhaustive
val <T> T.exhaustive: T
    get() = this
