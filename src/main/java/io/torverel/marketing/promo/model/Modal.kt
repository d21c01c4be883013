/*
 * Holds a modal popup's content as read from JSON. fromJson builds it with Gson and turns any
 * parse failure into null instead of an exception.
 */
package io.torverel.marketing.promo.model

import com.google.gson.Gson

data class Modal(
    val id: String?,
    val campaignName: String?,
    val onCloseIvoryEvent: String?,
    val backgroundGradient: Gradient?,
    val image: Image?,
    val header: Text?,
    val title: Text,
    val subtitle: Text?,
    val button: ModalButton,
    val button2: ModalButton?,
    val close: ModalButton?
) {

    companion object {

        /**
         * Null when the JSON can't be read.
         */
        fun fromJson(json: String): Modal? = try {
            Gson().fromJson(json, Modal::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
