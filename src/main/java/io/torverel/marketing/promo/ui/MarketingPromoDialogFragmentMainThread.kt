/*
 * Each call returns a new Handler on the main looper, which runs posted work on the main thread.
 */
package io.torverel.marketing.promo.ui

import android.os.Handler
import android.os.Looper

private object MarketingPromoDialogFragmentMainThread : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
