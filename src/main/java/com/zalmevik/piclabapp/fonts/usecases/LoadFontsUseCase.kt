/*
 * Picks the font list for a given FontType from the repository; the exhaustive when makes the
 * compiler demand a branch for each new FontType value.
 */
package com.zalmevik.piclabapp.fonts.usecases

import com.zalmevik.piclabapp.fonts.Font
import com.zalmevik.piclabapp.fonts.FontType
import com.zalmevik.piclabapp.fonts.FontsRepository
import com.zalmevik.piclabapp.util.exhaustive

class LoadFontsUseCase(private val repository: FontsRepository) {
    operator fun invoke(type: FontType): List<Font> {
        return when (type) {
            FontType.ENGLISH -> repository.englishFonts()
            FontType.UNIVERSAL -> repository.universalFonts()
        }.exhaustive
    }
}
