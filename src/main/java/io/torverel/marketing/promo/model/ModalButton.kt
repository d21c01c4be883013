package io.torverel.marketing.promo.model

import com.google.gson.annotations.SerializedName

/**
 * Like Button, the JSON keys "color" and "buttonColor" map to textColor and backgroundColor.
 */
data class ModalButton(
    val action: String?,
    val actionUrl: ActionUrl?,
    val text: String?,
    @SerializedName("color")
    val textColor: String?,
    @SerializedName("buttonColor")
    val backgroundColor: String?,
    val backgroundGradient: Gradient?,
    val cornerRadius: Int?
) {

    companion object {

        enum class Action(val value: String) {
            OPEN_URL("openUrl"),
            OPEN_DEEPLINK("openDeeplink"),
        }
    }
}
