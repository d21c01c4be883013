/*
 * Returns the chosen sticker's file to the launching activity as `RESULT_OK` under the extra key
 * `"sticker"`, then finishes the activity so the result is delivered.
 */
package com.zalmevik.piclabapp.stickers

import android.app.Activity
import android.content.Intent
import com.zalmevik.piclabapp.model.Sticker
import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity

class PickStickerUseCase {
    operator fun invoke(activity: BaseInAppBillingActivity, sticker: Sticker) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("sticker", sticker.file))
        activity.finish()
    }
}
