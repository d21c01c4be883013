/*
 * Panel for editing the shadow of the current DynamicText label: a toggle,
 * distance/intensity/opacity seekbars, a row of colour swatches and a done button. initialize()
 * must run before the controls do anything, since it wires every listener and builds the swatches.
 * Assigning currentLabel copies that label's shadow values into the seekbars. While currentLabel
 * is null, every control is a no-op.
 */
package com.zalmevik.piclabapp.edit.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.ui.DynamicText
import com.zalmevik.piclabapp.util.setOnProgressListener
import kotlin.math.roundToInt

class TextShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    var currentLabel: DynamicText? = null
        set(value) {
            field = value
            // Refresh after storing the new label, so the seekbars read the new label's values
            // rather than the previous one's.
            refreshState()
        }

    /**
     * Call once. Each call appends another full set of swatches and replaces the listeners.
     */
    fun initialize() {
        setupShadowColor()
        findViewById<Switch>(R.id.shadowToggle).setOnCheckedChangeListener { _, checked -> currentLabel?.showShadow(checked) }
        findViewById<SeekBar>(R.id.distanceSeekbar).setOnProgressListener { progress -> currentLabel?.shadowDistanceProgress = progress.toFloat() }
        // The intensity seekbar works in quarter steps of the shadow radius
        findViewById<SeekBar>(R.id.intensitySeekbar).setOnProgressListener { progress ->
            val radius = progress / 4f
            // A radius of exactly 1 is ignored: progress 4 gives 1.0 and is skipped, while
            // progress 5 gives 1.25 and is applied.
            if (radius > 1f) currentLabel?.shadowRadius = radius
        }
        // The quarter check only gates the value; the label gets the raw progress. Progress 4 is
        // ignored, 5 is passed as 5.
        findViewById<SeekBar>(R.id.opacitySeekbar).setOnProgressListener { progress -> if (progress / 4f > 1) currentLabel?.setShadowOpacity(progress) }
        findViewById<View>(R.id.buttonDoneShadow).setOnClickListener { onDoneClicked() }
    }

    private fun onDoneClicked() {
        visibility = GONE
        // After hiding the panel, the label's double-tap action runs.
        currentLabel?.performDoubleTap()
    }

    fun onEnabled() {
        // If the switch was off, its change listener then shows the shadow on the current label.
        findViewById<Switch>(R.id.shadowToggle).isChecked = true
    }

    private fun refreshState() {
        // With no label, the seekbars keep their previous positions.
        val label = currentLabel ?: return
        findViewById<SeekBar>(R.id.distanceSeekbar).progress = label.shadowDistanceProgress.roundToInt()
        // Inverse of the quarter-step mapping: a radius of 2.5 gives progress 10.
        findViewById<SeekBar>(R.id.intensitySeekbar).progress = (label.shadowRadius * 4).roundToInt()
        findViewById<SeekBar>(R.id.opacitySeekbar).progress = label.shadowAlpha
    }

    private fun setupShadowColor() {
        val colors = resources.obtainTypedArray(R.array.colors)
        for (i in 0 until colors.length()) {
            val colorInt = colors.getColor(i, 0)
            val view = View(context)
            // Zero width with weight 1 shares the row equally among all swatches.
            view.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            // Each swatch captures its own colorInt.
            view.setOnClickListener { currentLabel?.setShadowColor(colorInt) }
            view.setBackgroundColor(colorInt)
            findViewById<LinearLayout>(R.id.colorsLinearLayout).addView(view)
        }
        // Release the TypedArray once all colours are read.
        colors.recycle()
    }
}
