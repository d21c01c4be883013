/*
 * Forwards each chosen Font to the activity's onFontSelected as a one-argument function.
 */
package com.zalmevik.piclabapp.edit

import com.zalmevik.piclabapp.fonts.Font
import kotlin.jvm.internal.Lambda

class FontSelectedLambda(private val activity: EditActivity2) : Lambda<Unit>(1), Function1<Font, Unit> {
    override fun invoke(font: Font) = activity.onFontSelected(font)
}
