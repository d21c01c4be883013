/*
 * Holds a URL that Gson reads from the JSON key android.
 */
package io.torverel.marketing.promo.model

import com.google.gson.annotations.SerializedName

data class ActionUrl(
    @SerializedName("android")
    val url: String?
)
