/*
 * Shows four promoted app icons plus back and social-media buttons. onCreate inflates the binding
 * and fills the icons from the promotedApps list. Each icon loads its image with Picasso, and a
 * tap first reports the app to analytics and then asks the navigator to open it by package name.
 */
package com.zalmevik.piclabapp.ui

import android.os.Bundle
import android.widget.ImageView
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.analytics.Analytics
import com.zalmevik.piclabapp.databinding.ActivityCrosspromoBinding
import com.zalmevik.piclabapp.model.PromotedApp
import com.zalmevik.piclabapp.model.promotedApps
import com.squareup.picasso.Picasso
import org.koin.android.ext.android.inject

class CrosspromoActivity : BaseActivity() {
    private lateinit var binding: ActivityCrosspromoBinding
    private val analytics: Analytics by inject()
    private val navigator: Navigator by inject()

    private fun setupPromotedApps(promotedApps: List<PromotedApp>) {
        val appViews = listOf<ImageView>(
            binding.app1,
            binding.app2,
            binding.app3,
            binding.app4
        )

        for ((index, appView) in appViews.withIndex()) {
            // Entries are matched to views by position, so the list needs at least four items; any
            // beyond the fourth are never shown.
            val promoApp = promotedApps[index]
            Picasso.get().load(promoApp.icon).into(appView)
            appView.setOnClickListener {
                analytics.trackPromoApp(promoApp)
                navigator.openApp(this, promoApp.packageName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCrosspromoBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        // This must follow the binding assignment, because the lateinit binding is read here.
        setupPromotedApps(promotedApps)

        binding.back.setOnClickListener { finish() }
        binding.instagram.setOnClickListener { navigator.openPicLabInstagram(this) }
        binding.facebook.setOnClickListener { navigator.openPicLabFacebook(this) }
    }
}
