/*
 * Builds sticker bundles as zip files in the cache folder and runs them through
 * StickerUtils.unpackStickerPacket. It then checks the progress reported, the stickers listed for
 * the pack and whether the pack counts as downloaded.
 */
package com.zalmevik.piclabapp.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StickerUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun bundleIsUnpackedIntoItsPackFolderReportingProgressUpToHalf() {
        val bundle = File(app.cacheDir, "pack1")
        // The entries sit under a folder named after the pack and are written in reverse name
        // order, b.pdf before a.png.
        ZipOutputStream(bundle.outputStream()).use { zip ->
            listOf("pack1/b.pdf", "pack1/a.png").forEach { name ->
                zip.putNextEntry(ZipEntry(name)); zip.write(name.toByteArray()); zip.closeEntry()
            }
        }
        val progress = mutableListOf<Int>()

        assertTrue(StickerUtils.unpackStickerPacket(app, "pack1", bundle) { progress += it })

        assertEquals(listOf(37, 50), progress)
        // The listing comes back as a.png then b.pdf, the reverse of the zip order, and the pack
        // folder prefix is gone.
        assertEquals(listOf("a.png", "b.pdf"), StickerUtils.getStickers(app, "pack1")!!.map { it.name })
        assertTrue(StickerUtils.isStickerDownloaded(app, "pack1"))
    }

    @Test
    fun brokenBundleLeavesThePackNotDownloaded() {
        val bundle = File(app.cacheDir, "pack2").apply { writeText("not a zip") }

        assertFalse(StickerUtils.unpackStickerPacket(app, "pack2", bundle) {})

        assertFalse(StickerUtils.isStickerDownloaded(app, "pack2"))
    }
}
