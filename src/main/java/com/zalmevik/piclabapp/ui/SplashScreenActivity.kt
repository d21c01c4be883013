/*
 * Passes the launch intent to PlatformHelper, then waits half a second on the main thread before
 * opening HomeActivity2 and closing the splash screen.
 */
package com.zalmevik.piclabapp.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zalmevik.piclabapp.home.HomeActivity2
import com.torverel.ivorysdk.core.PlatformHelper
import org.jetbrains.anko.startActivity

class SplashScreenActivity : BaseInAppBillingActivity() {

    companion object {
        private const val SPLASH_TIME_OUT = 500L
    }

    override fun onPurchased(purchaseId: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PlatformHelper.Instance.HandleIntent(intent)
        continueLaunch()
    }

    private fun continueLaunch() {
        // Hides splash delay and loads main activity
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity<HomeActivity2>()
            // Finishing removes the splash from the task, so pressing Back on the home screen does
            // not return to it.
            finish()
        }, SPLASH_TIME_OUT)
    }
}
