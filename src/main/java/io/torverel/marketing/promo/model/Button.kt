/*
 * Gson-mapped promo button holding its label, colors, image, corner radius and click action.
 */
package io.torverel.marketing.promo.model

import com.google.gson.annotations.SerializedName

data class Button(
    val action: String?,
    val actionUrl: String?,
    val text: String?,
    @SerializedName("color")
    val textColor: String?,
    val image: ImageInfo?,
    @SerializedName("buttonColor")
    val backgroundColor: String?,
    val backgroundGradient: Gradient?,
    val cornerRadius: Int?
) {

    companion object {

        /**
         * Pairs each action with its JSON string. For example, openPaymentTray corresponds to
         * PURCHASE_PRODUCT.
         */
        enum class Action(val value: String) {
            OPEN_URL("openUrl"),
            PURCHASE_PRODUCT("openPaymentTray"),
        }

    }
}
