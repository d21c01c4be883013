/*
 * Starts the app process: onCreate brings up the Koin container with every feature module, then
 * initializes SDKs using objects drawn from it, then installs crash logging. Each step is an open
 * method, so a subclass can replace one while onCreate keeps the order.
 */
package com.zalmevik.piclabapp

import androidx.multidex.MultiDexApplication
import com.zalmevik.piclabapp.age.gate.ageGateModule
import com.zalmevik.piclabapp.ads.adsModule
import com.zalmevik.piclabapp.billing.billingModule
import com.zalmevik.piclabapp.config.RemoteConfig
import com.zalmevik.piclabapp.config.configModule
import com.zalmevik.piclabapp.edit.editModule
import com.zalmevik.piclabapp.emailcollection.EmailCollection
import com.zalmevik.piclabapp.emailcollection.emailCollectionModule
import com.zalmevik.piclabapp.fonts.fontsModule
import com.zalmevik.piclabapp.filters.filtersModule
import com.zalmevik.piclabapp.gallery.galleryModule
import com.zalmevik.piclabapp.home.homeModule
import com.zalmevik.piclabapp.overlays.overlaysModule
import com.zalmevik.piclabapp.promo.promoModule
import com.zalmevik.piclabapp.provider.PreferencesProvider
import com.zalmevik.piclabapp.rating.ratingsModule
import com.zalmevik.piclabapp.share.shareModule
import com.zalmevik.piclabapp.shop.shopModule
import com.zalmevik.piclabapp.stickers.stickersModule
import com.zalmevik.piclabapp.tasks.tasksModule
import com.zalmevik.piclabapp.util.CrashlyticsTree
import com.zalmevik.piclabapp.util.IvoryHelper
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import org.koin.android.ext.android.inject
import org.koin.android.ext.android.startKoin
import timber.log.Timber

open class PiclabApplication: MultiDexApplication() {

    /**
     * Registers all listed modules in one container bound to this application, and every injected
     * field below depends on this having run.
     */
    protected open fun initKoin() {
        startKoin(
            this, listOf(
                piclabModule,
                galleryModule,
                homeModule,
                shareModule,
                shopModule,
                tasksModule,
                stickersModule,
                ratingsModule,
                overlaysModule,
                fontsModule,
                filtersModule,
                editModule,
                adsModule,
                configModule,
                ageGateModule,
                billingModule,
                emailCollectionModule,
                promoModule
            )
        )
    }

    /**
     * Resolved on first access, which happens in initSdks, so reading it before initKoin would
     * find no container.
     */
    private val preferencesProvider: PreferencesProvider by inject()

    protected open fun initSdks() {
        // This is the first call to touch preferencesProvider, so it is resolved here.
        IvoryHelper.initializeIvory(this, preferencesProvider)
        remoteConfig.init()
        emailCollection.initialize(this)
        // Configures the library-wide ImageLoader singleton with defaults built from the
        // application context, and loads made through getInstance() rely on this having run.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.Builder(this).build())

        // Wraps view inflation so text views get Affogato-Medium from assets by default, while a
        // layout can name another font through the fontPath attribute.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath("fonts/Affogato-Medium.otf")
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )
    }

    private val remoteConfig: RemoteConfig by inject()

    private val emailCollection: EmailCollection by inject()

    override fun onCreate() {
        super.onCreate()
        initKoin()
        initSdks()
        setupLogging()
    }

    /**
     * Sends Timber logs from here on to CrashlyticsTree, so calls made earlier in onCreate do not
     * reach it.
     */
    protected open fun setupLogging() {
        Timber.plant(CrashlyticsTree())
    }

}
