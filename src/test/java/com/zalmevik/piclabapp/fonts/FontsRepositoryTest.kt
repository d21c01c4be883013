/*
 * Checks FontsRepository's two lists against the packaged assets. The English list must hold every
 * file in fonts/free followed by every file in fonts/paid, each path loadable as a Typeface. The
 * universal list must have 17 fonts, each path an openable asset.
 */
package com.zalmevik.piclabapp.fonts

import android.graphics.Typeface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FontsRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()
    private val repository = FontsRepository(context)

    @Test
    fun englishListHasTheFreeAssetsThenThePaidOnes() {
        val fonts = repository.englishFonts()
        val free = context.assets.list("fonts/free")!!.size
        assertEquals(free + context.assets.list("fonts/paid")!!.size, fonts.size)
        // Paid flags must switch on exactly at the free count: with 3 free and 2 paid files this
        // is false, false, false, true, true.
        assertEquals(List(fonts.size) { it >= free }, fonts.map { it.paid })
        assertTrue(fonts.first().path.startsWith("fonts/free/") && fonts.last().path.startsWith("fonts/paid/"))
        fonts.forEach { Typeface.createFromAsset(context.assets, it.path) }
    }

    @Test
    fun universalListFreesTheFirstTenAndEachNameIsAnAsset() {
        val fonts = repository.universalFonts()
        // The first ten entries are free and the last seven paid.
        assertEquals(List(17) { it >= 10 }, fonts.map { it.paid })
        fonts.forEach { context.assets.open(it.path).close() }
        assertEquals("Grand Hotel", fonts[10].name)
    }
}
