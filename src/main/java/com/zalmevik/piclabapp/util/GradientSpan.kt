/*
 * Character style that paints text with a horizontal four-colour gradient. The colours are read
 * from resources once, at construction. On each draw the gradient's width is the measured width of
 * the stored text, so it spans that string and mirrors beyond it.
 */
package com.zalmevik.piclabapp.util

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import androidx.core.content.ContextCompat

import com.zalmevik.piclabapp.R

class GradientSpan(context: Context, private val text: String) : CharacterStyle(),
    UpdateAppearance {

    val colors = intArrayOf(
        ContextCompat.getColor(context, R.color.weheartit_gradient_start),
        ContextCompat.getColor(context, R.color.weheartit_gradient_middle1),
        ContextCompat.getColor(context, R.color.weheartit_gradient_middle2),
        ContextCompat.getColor(context, R.color.weheartit_gradient_end)
    )

    override fun updateDrawState(p: TextPaint?) {
        if (p == null) return
        p.style = Paint.Style.FILL
        // Null positions spread the colours evenly; e.g. text measuring 200px gets stops at 0,
        // about 67, 133 and 200px.
        p.shader = LinearGradient(
            0f, 0f, p.measureText(text), 0f, colors, null, Shader.TileMode.MIRROR
        )
    }
}
