package com.zalmevik.piclabapp.stickers

import android.os.Looper
import com.zalmevik.piclabapp.Dispatcher
import com.zalmevik.piclabapp.config.RemoteConfig
import com.zalmevik.piclabapp.provider.PreferencesProvider
import com.zalmevik.piclabapp.util.ImageFetcher
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stickerserver.StickerServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StickersFlowTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = StickerServer(0, File(StickerServer.DEFAULT_DIR)).start()
    private val client = OkHttpClient()
    private val dispatcher = object : Dispatcher {
        override val ioPool = Dispatchers.IO
        override val mainPool = Dispatchers.Main
    }

    @Before
    fun pointRemoteConfigAtServer() {
        System.setProperty("piclab.stickers.url", server.listUrl())
        // Android starts the manifest's providers (Picasso's gives Picasso.get() its context); Robolectric on first use
        context.contentResolver.acquireContentProviderClient("${context.packageName}.com.squareup.picasso")?.close()
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("piclab.stickers.url")
    }

    // as stickersModule's createStickersService builds it (the list URL is absolute)
    private val service = Retrofit.Builder().baseUrl("http://127.0.0.1/").client(client)
        .addConverterFactory(GsonConverterFactory.create()).build().create(StickersService::class.java)

    private fun diskProvider() = StickersDiskProvider(context, ImageFetcher(context), StickerPackDownloader(context, client))

    private fun viewModel(): StickersViewModel {
        val repository = StickersRepository(
            StickersApiProvider(service, RemoteConfig()),
            diskProvider(),
            PreferencesProvider(context.getSharedPreferences("appPrefs", 0)))
        return StickersViewModel(GetStickerPacksUseCase(repository), GetStickersUseCase(repository), dispatcher)
    }

    private fun idleMainUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "condition not met" }
            Thread.sleep(10)
        }
    }

    @Test
    fun listsPacksAndDownloadsAndUnpacksTheSelectedOne() {
        val viewModel = viewModel()
        idleMainUntil { viewModel.state.value is State.StickerPacksState }
        val packs = (viewModel.state.value as State.StickerPacksState).stickerPacks
        assertEquals(listOf("outline", "shapes"), packs.map { it.id })
        val shapes = packs[1]
        assertFalse(shapes.isDownloaded(context))

        var lastProgress = -1
        viewModel.onPackSelected(shapes) { lastProgress = it }
        idleMainUntil { viewModel.state.value is State.StickersLoadedState }
        val stickers = (viewModel.state.value as State.StickersLoadedState).stickers
        assertEquals(listOf("circle.png", "square.png"), stickers.map { it.file.name }.sorted())
        assertTrue(stickers.all { it.file.isFile && !it.isPdf })
        assertTrue(shapes.isDownloaded(context))
        assertEquals(100, lastProgress)
    }

    @Test
    fun aPackOnDiskLoadsWithoutDownloading() {
        val pack = StickerPack("shapes", 2, "shapes", "${server.baseUrl()}/thumbs/shapes.png", "${server.baseUrl()}/bundles/shapes.zip")
        var downloads = 0
        val first = diskProvider().loadStickers(pack, {}) { downloads++ }!!
        assertEquals(listOf("circle.png", "square.png"), first.map { it.file.name })
        server.stop()
        val second = diskProvider().loadStickers(pack, {}) { downloads++ }!!
        assertEquals(first.map { it.file }, second.map { it.file })
        assertEquals(1, downloads)
    }

    @Test
    fun serverDownGivesTheErrorMessage() {
        server.stop()
        val viewModel = viewModel()
        idleMainUntil { viewModel.error.value != null }
        assertEquals("Error loading stickers. Check if your storage isn't full and try again.", viewModel.error.value)
        assertEquals(State.EmptyState, viewModel.state.value)
    }
}
