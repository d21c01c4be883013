package io.torverel.email.collection.model

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity.END
import androidx.annotation.DrawableRes
import io.torverel.email.collection.R

/**
 * @property fontRegular nullable Typeface to use for regular text or null
 * to use the app's default font.
 *
 * @property fontBold nullable Typeface to use for bold text or null
 * to use the app's default font.
 *
 * @property startWithKeyboardOpened If the email collection should automatically start
 * with the software keyboard opened (default false).
 *
 * @property showSubmitConfirmationToast If the journey should show a toast message
 * once confirming that the user's email has been saved (default true).
 */
data class MM_EmailCollectionConfig(
  val style: EmailCollectionStyle,
  val content: EmailCollectionContent,
) {
  /**
   * Defaults are evaluated per instance, so checkBoxColor follows whatever secondaryTextColor was
   * passed unless checkBoxColor is set explicitly.
   */
  @Suppress("unused")
  data class EmailCollectionStyle(
    val backgroundColor: Int = Color.WHITE,
    val primaryTextColor: Int = Color.BLACK,
    val secondaryTextColor: Int = Color.parseColor("#7D7D7D"),
    val errorColor: Int = Color.parseColor("#FF0000"),
    val preDiscountTopArchColor: Int = Color.parseColor("#D1213B"),
    @DrawableRes val preDiscountTopArchBackgroundRes: Int? = null,
    val featureCheckmarkColor: Int = Color.parseColor("#D1213B"),
    val submitButtonEnabledColor: Int = Color.parseColor("#D1213B"),
    @DrawableRes val submitButtonEnabledBackgroundRes: Int? = null,
    val submitButtonEnabledTextColor: Int = Color.WHITE,
    val submitButtonDisabledColor: Int = Color.parseColor("#C2C2C2"),
    @DrawableRes val submitButtonDisabledBackgroundRes: Int? = null,
    val submitButtonDisabledTextColor: Int = Color.WHITE,
    val checkBoxColor: Int = secondaryTextColor,
    @DrawableRes val mainImageDrawableRes: Int = R.drawable.mm_email_collection_main_image,
    val skipButtonGravity: Int = END,
    val fontRegular: Typeface? = null,
    val fontBold: Typeface? = null,
    val startWithKeyboardOpened: Boolean = false,
    val showSubmitConfirmationToast: Boolean = true
  ) {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy; a copy resets it to
     * startWithKeyboardOpened. Being mutable, it can change while the configured
     * startWithKeyboardOpened stays as given.
     */
    internal var showKeyboardWhenStarted = startWithKeyboardOpened
  }

  /**
   * The two legal links and inDiscountTier have no defaults and must be supplied; prefilledEmail
   * stays null unless given.
   */
  data class EmailCollectionContent(
    val termsOfServiceUrl: String,
    val privacyPolicy: String,
    val inDiscountTier: Boolean,
    val prefilledEmail: String? = null,
  )
}
