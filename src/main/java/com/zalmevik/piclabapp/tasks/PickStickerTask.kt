/*
 * Decides what a tap on a sticker does. It opens the shop for a pro-locked pack when the user has
 * no subscription. It shows a purchase dialog for a paid sticker. Otherwise it returns the sticker
 * file to the activity and closes it.
 */
package com.zalmevik.piclabapp.tasks

import android.app.Activity
import android.content.Intent
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.model.Sticker
import com.zalmevik.piclabapp.model.parse.StickerPack
import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity
import com.zalmevik.piclabapp.ui.StickerPurchasingDialogFragment

class PickStickerTask(private val navigator: Navigator) {

    fun execute(activity: BaseInAppBillingActivity, pack: StickerPack, sticker: Sticker, position: Int) {
        val productId = pack.playStorePurchaseId

        // The checks run in order. For example, in an unowned "inapp" pack that is not pro-locked,
        // positions 0 to 3 are returned at once and position 4 opens the dialog.
        if (pack.isProLocked && !activity.isSubscriber()) {
            navigator.showShop(activity)
        } else if (position >= COUNT_FREE_IN_PAID_PACK && isLocked(pack) && !activity.hasProduct(productId)) {
            // fetch bundle if not ready
            if (pack.bundle == null) pack.fetchInBackground()
            // show purchasing dialog
            StickerPurchasingDialogFragment.newInstance(pack, activity.getPrice(productId))
                    .show(activity.supportFragmentManager, "sticker_purchasing")
        } else {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("sticker", sticker.file))
            activity.finish()
        }
    }

    private fun isLocked(pack: StickerPack): Boolean {
        // Only these two lock types gate stickers. Any other value, null included, leaves the pack
        // unlocked.
        return pack.lockType == "inapp" || pack.lockType == "login"
    }

    companion object {

        /**
         * The number of leading positions that stay free in a locked pack.
         */
        private const val COUNT_FREE_IN_PAID_PACK = 4
    }

}
