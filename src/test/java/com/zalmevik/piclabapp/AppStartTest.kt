/*
 * Runs the app under Robolectric with native graphics, so each test gets the application the
 * manifest declares, with its Koin graph started, and bitmaps hold real pixels. Tests launch real
 * activities, hand a condition to idleMainUntil or idleMainClockedUntil, then act on views as a
 * user would. answerAgeGate is the common entry point: the age it enters decides whether the
 * start-up chain, the subscription offer and e-mail popup, or the blocking failure screen follows.
 * One test sets a config flag through a system property and clears it in finally, and another
 * resets a flag of IvoryHelper by reflection.
 */
package com.zalmevik.piclabapp

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.DatePicker
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.nostra13.universalimageloader.core.ImageLoader
import com.torverel.ivorysdk.core.Ivory_Java
import com.zalmevik.piclabapp.ads.AdsManager
import com.zalmevik.piclabapp.age.gate.AgeGateManager
import com.zalmevik.piclabapp.analytics.Analytics
import com.zalmevik.piclabapp.billing.InAppBilling
import com.zalmevik.piclabapp.collage.PickCollageActivity
import com.zalmevik.piclabapp.config.RemoteConfig
import com.zalmevik.piclabapp.edit.EditActivity2
import com.zalmevik.piclabapp.edit.EditViewModel
import com.zalmevik.piclabapp.edit.usecases.GenerateImageUseCase
import com.zalmevik.piclabapp.emailcollection.EmailCollection
import com.zalmevik.piclabapp.filters.FiltersViewModel
import com.zalmevik.piclabapp.fonts.FontsViewModel
import com.zalmevik.piclabapp.gallery.GalleryActivity
import com.zalmevik.piclabapp.gallery.GalleryView
import com.zalmevik.piclabapp.gallery.GalleryViewModel
import com.zalmevik.piclabapp.gallery.PiclabImageLoader
import com.zalmevik.piclabapp.home.HomeActivity2
import com.zalmevik.piclabapp.home.HomeViewModel
import com.zalmevik.piclabapp.overlays.OverlaysViewModel
import com.zalmevik.piclabapp.promo.MarketingPromoHelper
import com.zalmevik.piclabapp.provider.PreferencesProvider
import com.zalmevik.piclabapp.rating.RatingManager
import com.zalmevik.piclabapp.settings.SettingsActivity2
import com.zalmevik.piclabapp.share.ShareHandler
import com.zalmevik.piclabapp.share.ShareViewModel
import com.zalmevik.piclabapp.shop.ShopActivity
import com.zalmevik.piclabapp.shop.ShopViewModel
import com.zalmevik.piclabapp.shop.interstitial.ShowSubscriptionInterstitialUseCase
import com.zalmevik.piclabapp.stickers.PickStickerUseCase
import com.zalmevik.piclabapp.stickers.StickersViewModel
import com.zalmevik.piclabapp.ui.CrosspromoActivity
import com.zalmevik.piclabapp.ui.SplashScreenActivity
import com.zalmevik.piclabapp.util.ImageCache
import com.zalmevik.piclabapp.util.ImageFetcher
import com.zalmevik.piclabapp.util.IvoryHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.StandAloneContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar
import io.torverel.email.collection.R as EmailR

/** The app from its launcher through the real PiclabApplication of the manifest. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * The application Robolectric built from the manifest. Tests compare beans against it and read
     * started activities from its shadow.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun everyBeanTheScreensInjectResolves() {
        val koin = StandAloneContext.koinContext
        koin.get<Navigator>(); koin.get<PiclabImageLoader>(); koin.get<ShowSubscriptionInterstitialUseCase>()
        koin.get<InAppBilling>(); koin.get<EmailCollection>(); koin.get<MarketingPromoHelper>(); koin.get<AdsManager>()
        koin.get<PreferencesProvider>(); koin.get<RemoteConfig>(); koin.get<AgeGateManager>(); koin.get<RatingManager>()
        koin.get<Analytics>(); koin.get<ShareHandler>(); koin.get<Dispatcher>(); koin.get<GenerateImageUseCase>()
        koin.get<ImageFetcher>(); koin.get<ImageCache.ImageCacheParams>(); koin.get<PickStickerUseCase>()
        koin.get<HomeViewModel>(); koin.get<GalleryViewModel>(); koin.get<ShareViewModel>(); koin.get<StickersViewModel>()
        koin.get<EditViewModel>(); koin.get<FiltersViewModel>(); koin.get<FontsViewModel>(); koin.get<OverlaysViewModel>()
        koin.get<ShopViewModel>()
        // Context has to resolve to this very application instance, not to some other context.
        assertTrue(koin.get<Context>() === app)
    }

    @Test
    fun splashOpensHomeAfterHalfASecond() {
        // setup() drives the activity through create, start and resume before the clock is
        // advanced.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Nothing may start by 450 ms, and something must start by 550 ms, which pins the home
        // launch near the half second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450))
        assertNull(shadowOf(app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // nextStartedActivity removes the intent it returns, so each launch can be checked only
        // once.
        assertEquals(HomeActivity2::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    private fun answerAgeGate(home: HomeActivity2, yearsAgo: Int): HomeActivity2 {
        // The gate is looked up by its tag, ageGate, once the condition finds it.
        idleMainUntil { home.supportFragmentManager.findFragmentByTag("ageGate") != null }
        val gate = home.supportFragmentManager.findFragmentByTag("ageGate") as DialogFragment
        // The date goes back yearsAgo years plus one day, so the birthday has just passed. Passing
        // 13 makes the user exactly 13, and passing 12 makes the user exactly 12.
        val birth = Calendar.getInstance().apply { add(Calendar.YEAR, -yearsAgo); add(Calendar.DAY_OF_MONTH, -1) }
        // Calendar months are zero-based, and DatePicker.updateDate takes months the same way, so
        // the fields pass straight through.
        gate.requireView().findViewById<DatePicker>(R.id.pickerBirthDate).updateDate(birth[Calendar.YEAR], birth[Calendar.MONTH], birth[Calendar.DAY_OF_MONTH])
        gate.requireView().findViewById<android.view.View>(R.id.buttonContinue).performClick()
        return home
    }

    @Test
    fun adultPassesTheAgeGateAndTheStartUpChainRuns() {
        // An age of 13 clears the gate here, while the child test's 12 does not.
        val home = answerAgeGate(Robolectric.buildActivity(HomeActivity2::class.java).setup().get(), 13)
        idleMainUntil { shadowOf(home).lastRequestedPermission != null }
        // A request for READ_MEDIA_IMAGES shows that start-up went on past the gate to the media
        // permission.
        assertTrue(shadowOf(home).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.READ_MEDIA_IMAGES))
        var adsReady = false
        // adsReady is asserted without idling the looper, so this expects the callback to run
        // inside initialize.
        StandAloneContext.koinContext.get<AdsManager>().initialize(home, object : AdsManager.OnAdsInitializedListener {
            override fun onAdsInitialized() { adsReady = true }
        })
        assertTrue(adsReady)
        // An adult never gets the failure screen.
        assertNull(home.supportFragmentManager.findFragmentByTag("ageVerificationFailed"))
    }

    @Test
    fun firstStartOffersTheSubscriptionThenTheOnboardingEmailPopupThenTheNotificationCheck() {
        // Applies only to this test. The finally block clears the property so later tests in the
        // same JVM do not see it.
        System.setProperty("piclab.config.android_email_collection_onboarding_enabled", "true")
        try {
            val home = answerAgeGate(Robolectric.buildActivity(HomeActivity2::class.java).setup().get(), 30)
            idleMainUntil { home.supportFragmentManager.findFragmentByTag("interstitial") != null }
            val offer = (home.supportFragmentManager.findFragmentByTag("interstitial") as DialogFragment).requireView()
            // A purchase fails in this environment, and the app reports it with a toast starting
            // "Purchase not completed", so the user stays a non-subscriber.
            offer.findViewById<View>(R.id.buttonBuy).performClick()
            idleMainUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Purchase not completed") == true }
            assertFalse(home.isSubscriber)
            // Closing the offer moves the flow on to the e-mail popup.
            offer.findViewById<View>(R.id.back).performClick()

            // The popup is matched by class name rather than by a tag.
            idleMainUntil { home.supportFragmentManager.fragments.any { "EmailCollection" in it.javaClass.simpleName } }
            val popup = home.supportFragmentManager.fragments.single { "EmailCollection" in it.javaClass.simpleName }.requireView()
            popup.findViewById<EditText>(EmailR.id.email_edit_text).setText("jane@example.com")
            popup.findViewById<CheckBox>(EmailR.id.opt_in_checkbox).isChecked = true
            popup.findViewById<View>(EmailR.id.submit_button).performClick()
            // The notification permission is requested after the e-mail is submitted, so waiting
            // for it also orders the profile checks after the submission.
            idleMainUntil { shadowOf(home).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.POST_NOTIFICATIONS) == true }
            val profile = Ivory_Java.Instance.UserProfile
            // email and emailConsent are private fields of the SDK's user profile, so reflection
            // reads them.
            assertEquals("jane@example.com", profile.javaClass.getDeclaredField("email").apply { isAccessible = true }.get(profile))
            assertTrue(profile.javaClass.getDeclaredField("emailConsent").apply { isAccessible = true }.getBoolean(profile))

            // A fresh home activity stands for the next launch. The offer must not appear again
            // once it has been answered.
            val next = Robolectric.buildActivity(HomeActivity2::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(next.supportFragmentManager.findFragmentByTag("interstitial"))
        } finally {
            System.clearProperty("piclab.config.android_email_collection_onboarding_enabled")
        }
    }

    @Test
    fun childGetsTheBlockingFailureScreenAlsoOnTheNextStart() {
        // An age of 12 fails the gate.
        val home = answerAgeGate(Robolectric.buildActivity(HomeActivity2::class.java).setup().get(), 12)
        idleMainUntil { home.supportFragmentManager.findFragmentByTag("ageVerificationFailed") != null }
        // The failed answer persists, so a new launch goes straight to the failure screen without
        // asking again.
        val next = Robolectric.buildActivity(HomeActivity2::class.java).setup().get()
        idleMainUntil { next.supportFragmentManager.findFragmentByTag("ageVerificationFailed") != null }
        // The failure screen cannot be cancelled, so the user cannot dismiss it.
        assertFalse((next.supportFragmentManager.findFragmentByTag("ageVerificationFailed") as DialogFragment).isCancelable)
        assertNull(next.supportFragmentManager.findFragmentByTag("ageGate"))
    }

    @Test
    fun homeShowsThePhotosNewestFirstAndATapOpensTheEditorWithIt() {
        // Red is installed before blue. Blue, the later photo, is expected first in the grid.
        FakeMediaStore.install(Color.RED, Color.BLUE)
        startDevice()
        val home = Robolectric.buildActivity(HomeActivity2::class.java).setup().get()
        val grid = home.findViewById<GalleryView>(R.id.galleryView)
        // Waiting for position 1 makes sure both items are laid out before the count is checked.
        idleMainClockedUntil { grid.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, grid.adapter!!.itemCount)
        val thumb = grid.findViewHolderForAdapterPosition(0)!!.itemView as ImageView
        idleMainClockedUntil { thumb.drawable is BitmapDrawable }
        assertEquals("com.squareup.picasso.PicassoDrawable", thumb.drawable.javaClass.name) // Picasso's, not the ImageFetcher fallback's
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The editor receives its image through Universal Image Loader's memory cache under the
        // key main_image.
        idleMainUntil { ImageLoader.getInstance().memoryCache.get("main_image") != null }
        assertEquals(EditActivity2::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val image = ImageLoader.getInstance().memoryCache.get("main_image")
        // A blue channel above 200 at the centre pixel shows the tapped first cell held the blue
        // photo, so the newest photo comes first.
        assertTrue(Color.blue(image.getPixel(image.width / 2, image.height / 2)) > 200)
    }

    @Test
    fun eachHomeButtonOpensItsScreen() {
        val home = Robolectric.buildActivity(HomeActivity2::class.java).setup().get()
        // Each click is checked right away because nextStartedActivity pops one intent at a time,
        // and the map's order sets the order of the clicks.
        mapOf(R.id.edit to GalleryActivity::class.java, R.id.collage to PickCollageActivity::class.java,
            R.id.shop to ShopActivity::class.java, R.id.more_apps to CrosspromoActivity::class.java,
            R.id.settings to SettingsActivity2::class.java).forEach { (id, screen) ->
            home.findViewById<android.view.View>(id).performClick()
            assertEquals(screen.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun aPushMessagePostsANotificationThatOpensHome() {
        // A new process: IvoryHelper's consent flag starts false, so the platform's listeners are set up again.
        IvoryHelper::class.java.getDeclaredField("isConsentProcessCompleted").apply { isAccessible = true }.setBoolean(IvoryHelper, false)
        // An adult answer lets the consent process finish.
        answerAgeGate(Robolectric.buildActivity(HomeActivity2::class.java).setup().get(), 30)
        // The condition holds once the gate no longer needs to be shown.
        idleMainUntil { StandAloneContext.koinContext.get<AgeGateManager>().shouldDisplayAgeGatePrompt().not() }
        shadowOf(Looper.getMainLooper()).idle()
        // Feeds a push message into the SDK as if it had just arrived.
        Ivory_Java.Instance.Notifications.Receive("New filters are here")
        val manager = app.getSystemService(NotificationManager::class.java)
        // single() also checks that exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("New filters are here", shadowOf(posted).contentText)
        // The shadow's saved intent tells which activity a tap on the notification starts.
        assertEquals(HomeActivity2::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        assertNotNull(posted.smallIcon)
    }
}
