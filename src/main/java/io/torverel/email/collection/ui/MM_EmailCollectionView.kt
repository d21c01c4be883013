/*
 * Shows an email sign-up screen and lays it out in one of several ways, chosen by the ui type,
 * with colors, fonts and a prefilled address taken from a config object. initialize stores the
 * type and config, then setupView builds the opt-in link text, arranges views for the type,
 * applies the style, prefills the email and wires the listeners. Each text change goes through
 * emailInputChanged, which caches validity and recolors both submit buttons. submitButtonClicked
 * checks the address again, records it in Prefs, sends analytics and the onEmailSubmitted event,
 * then closes. Attaching registers a keyboard visibility listener that resizes images and spacers,
 * and detaching removes it.
 */
package io.torverel.email.collection.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import io.torverel.commons.android.MM_EmailHelper
import io.torverel.commons.android.MM_KeyboardHelper
import io.torverel.email.collection.MM_EmailCollection
import io.torverel.email.collection.R
import io.torverel.email.collection.analytics.AnalyticsWrapper
import io.torverel.email.collection.databinding.MmEmailCollectionViewBinding
import io.torverel.email.collection.model.MM_EmailCollectionConfig
import io.torverel.email.collection.model.MM_EmailCollectionUiType
import io.torverel.email.collection.util.Prefs
import io.torverel.email.collection.util.setMultiSpansBetweenTokens
import io.torverel.email.collection.util.toActivity

/**
 * Until initialize runs, uiType and config are null, so the layout keeps its inflated state and
 * the color fields keep their resource defaults. No listeners are attached before that call
 * either.
 */
class MM_EmailCollectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is inflated with this view as root, so its top-level views become direct children
     * of this FrameLayout. The casts to FrameLayout LayoutParams in applyUiStyle and
     * applyConfigStyle depend on that parent.
     */
    private val binding = MmEmailCollectionViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The resource is read once on first use and cached for the life of the view, so it reflects
     * the resource qualifiers active at that moment.
     */
    private val isSmallScreenValue: Boolean by lazy { resources.getBoolean(R.bool.is_small_screen) }
    private val keyboardHelper: MM_KeyboardHelper by lazy { MM_KeyboardHelper() }
    /**
     * This is resolved on the first tracking call, so MM_EmailCollection.instance must already be
     * set up before any analytics method here runs.
     */
    private val analyticsWrapper: AnalyticsWrapper by lazy { MM_EmailCollection.instance.analyticsWrapper }
    private var config: MM_EmailCollectionConfig? = null
    /**
     * This flag has three states. It is null until the first check, so the first call to
     * emailInputChanged always applies button state, even for an invalid email. After that, only a
     * change in validity updates the buttons.
     */
    private var isEmailInputValid: Boolean? = null
    /**
     * applyConfigStyle sets this when the config asks for the keyboard before the view is
     * attached. onAttachedToWindow reads it and clears it.
     */
    private var showKeyboardWhenAttachedToWindow = false
    private var uiType: MM_EmailCollectionUiType? = null

    /**
     * These six fields start from library color resources. applyConfigStyle overwrites each of
     * them from the style, and updateEmailErrorState, applySubmitButtonStyle and
     * setSubmitButtonActive read these fields instead of the config.
     */
    private var emailBorderColor: Int = getColor(R.color.mm_email_collection_secondaryTextColor)
    private var emailBorderErrorColor: Int = getColor(R.color.mm_email_collection_errorColor)
    private var submitButtonEnabledColor: Int = getColor(R.color.mm_email_collection_submitButtonEnabledColor)
    private var submitButtonEnabledTextColor: Int = getColor(R.color.mm_email_collection_submitButtonEnabledTextColor)
    private var submitButtonDisabledColor: Int = getColor(R.color.mm_email_collection_submitButtonDisabledColor)
    private var submitButtonDisabledTextColor: Int = getColor(R.color.mm_email_collection_submitButtonEnabledTextColor)

    /**
     * The field is prefilled only while it is still blank. Reapplying the config through
     * updateConfiguration therefore never overwrites text the user has typed.
     */
    private fun applyConfigContent() {
        // Guard: config must exist
        val currentConfig = config ?: return
        // Guard: must contain content
        val content = currentConfig.content ?: return
        // Guard: prefilled email must exist
        val prefilledEmail = content.prefilledEmail ?: return
        // Guard: prefilled email is not blank
        if (prefilledEmail.isBlank()) return

        binding.emailEditText.apply {
            if (text.isBlank()) {
                setText(prefilledEmail)
                // Places the cursor after the prefilled text.
                setSelection(text.length)
                // Validity is computed here by hand. During initialize, applyConfigContent runs
                // before observeUi adds the TextWatcher, so setText would not trigger a check yet.
                // On later updates the watcher also fires, and the second call returns early
                // because validity has not changed.
                emailInputChanged(text)
            }
        }
    }

    /**
     * Copies the style colors into the fields used by later state changes, then recolors and sets
     * fonts on each view. The flag lets a caller suppress the one-time keyboard request.
     */
    private fun applyConfigStyle(handleShowKeyboardWhenStarted: Boolean) {
        val style = config?.style ?: return

        emailBorderColor = style.secondaryTextColor
        emailBorderErrorColor = style.errorColor
        submitButtonEnabledColor = style.submitButtonEnabledColor
        submitButtonEnabledTextColor = style.submitButtonEnabledTextColor
        submitButtonDisabledColor = style.submitButtonDisabledColor
        submitButtonDisabledTextColor = style.submitButtonDisabledTextColor

        binding.contentContainer.setBackgroundColor(style.backgroundColor)
        // Guard: header arch background image override
        if (style.preDiscountTopArchBackgroundRes != null) {
            // The tint is cleared so the custom drawable keeps its own colors.
            binding.headerArch.imageTintList = null
            binding.headerArch.setImageResource(style.preDiscountTopArchBackgroundRes!!)
        } else {
            binding.headerArch.tintImage(style.preDiscountTopArchColor)
        }
        binding.skipButton.apply {
            setCustomFont(this, style.fontRegular)
            setTextColor(style.secondaryTextColor)
            // Only START or END move the skip button; any other gravity leaves its XML position.
            // For example, END becomes END or TOP, which pins the button to the top end corner.
            if (style.skipButtonGravity == Gravity.START || style.skipButtonGravity == Gravity.END) {
                val lp = (layoutParams as LayoutParams)
                lp.gravity = style.skipButtonGravity or Gravity.TOP
            }
        }
        // applyUiStyle has already set headerArch visibility by the time setupView calls this. The
        // check therefore sees the final arch state, for example hidden on small screens in
        // PRE_DISCOUNT.
        binding.closeButton.apply {
            // Ensure close button contrasts with discount tier arch visibility
            val color = if (binding.headerArch.isVisible) {
                Color.WHITE
            } else {
                style.primaryTextColor
            }
            tintImage(color)
        }
        binding.mainImage.apply {
            setImageResource(style.mainImageDrawableRes)
        }
        binding.title.apply {
            setCustomFont(this, style.fontBold)
            setTextColor(style.primaryTextColor)
        }
        binding.subtitle.apply {
            setTextColor(style.primaryTextColor)
        }
        binding.feature1Icon.apply {
            tintBackground(style.featureCheckmarkColor)
        }
        binding.feature1Title.apply {
            setCustomFont(this, style.fontRegular)
            setTextColor(style.primaryTextColor)
        }
        binding.feature2Icon.apply {
            tintBackground(style.featureCheckmarkColor)
        }
        binding.feature2Title.apply {
            setCustomFont(this, style.fontRegular)
            setTextColor(style.primaryTextColor)
        }
        binding.emailEditText.apply {
            setCustomFont(this, style.fontRegular)
            tintBackground(emailBorderColor)
            setTextColor(style.primaryTextColor)
            setHintTextColor(style.secondaryTextColor)
        }
        // Both submit buttons get the same styling. applyUiStyle decides which one is visible.
        binding.submitButton.apply {
            applySubmitButtonStyle(this, style)
        }
        binding.submitButton2.apply {
            applySubmitButtonStyle(this, style)
        }
        binding.emailError.apply {
            setCustomFont(this, style.fontRegular)
            setTextColor(style.errorColor)
        }
        binding.optInCheckbox.apply {
            setCustomFont(this, style.fontRegular)
            setTextColor(style.secondaryTextColor)
            setLinkTextColor(style.secondaryTextColor)
            buttonTintList = ColorStateList.valueOf(style.checkBoxColor)
        }
        binding.doNotShowAgainButton.apply {
            setCustomFont(this, style.fontRegular)
            setTextColor(style.secondaryTextColor)
        }

        // The keyboard request fires only once. The flag is cleared on the style object, so a
        // later updateConfiguration with the same style does not reopen the keyboard. If the view
        // is not attached yet, the request waits for onAttachedToWindow.
        if (style.showKeyboardWhenStarted && handleShowKeyboardWhenStarted) {
            style.showKeyboardWhenStarted = false
            if (isAttachedToWindow) {
                showKeyboard()
            } else {
                showKeyboardWhenAttachedToWindow = true
            }
        }
    }

    /**
     * The text color follows the cached validity, and null counts as invalid. The background
     * refresh at the end updates both buttons, not only btn.
     */
    private fun applySubmitButtonStyle(
        btn: AppCompatTextView,
        style: MM_EmailCollectionConfig.EmailCollectionStyle
    ) {
        btn.apply {
            setCustomFont(this, style.fontRegular)
            val textColor = if (isEmailInputValid == true) {
                submitButtonEnabledTextColor
            } else {
                submitButtonDisabledTextColor
            }
            setTextColor(textColor)
        }
        updateSubmitButtonBackground(isEmailInputValid == true)
    }

    /**
     * The UI style is defined by the MM_EmailCollectionUiType type. And can't be parametrized.
     */
    private fun applyUiStyle() {
        // applyConfigStyle will apply styling on custom fonts
        binding.doNotShowAgainButton.apply {
            // The button is hidden for ONBOARDING and IN_APP_DIALOG, and a null uiType counts as
            // shown. The IN_APP_DIALOG branch below also sets it to GONE.
            visibility = if (isDoNotShowButtonEnabled()) View.VISIBLE else View.GONE
            // The OR keeps the existing paint flags and adds underline.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        // Only PRE_DISCOUNT and IN_APP_DIALOG change the layout here. Every other type keeps the
        // XML arrangement apart from the button above.
        if (MM_EmailCollectionUiType.PRE_DISCOUNT == uiType) {
            // Bottom sheet stuff
            binding.contentContainer.apply {
                // WRAP_CONTENT height with BOTTOM gravity makes the container hug the bottom edge
                // of this view, like a sheet.
                layoutParams = (layoutParams as LayoutParams).apply {
                    height = LayoutParams.WRAP_CONTENT
                    gravity = Gravity.BOTTOM
                }
                binding.contentContainer.clipToOutline = true
                val container = this
                // Rounded top corners only
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        val radius = 16 * container.resources.displayMetrics.density
                        // The rounded rect extends radius pixels below the view, so its bottom
                        // corners fall outside the clipped area and only the top corners look
                        // rounded. At density 2.0 the radius is 32 px, and the rect runs from 0 to
                        // height + 32.
                        outline.setRoundRect(0, 0, container.width, container.height + radius.toInt(), radius)
                    }
                }
                setPaddingRelative(
                    paddingStart,
                    paddingTop,
                    paddingEnd,
                    resources.getDimensionPixelSize(R.dimen.mm_email_collection_discount_style_content_container_padding_bottom)
                )
            }
            // Small screens
            if (isSmallScreen()) {
                // Dropping the arch, the image and the spacer above the title saves height. The
                // title gets its own top margin to replace the lost spacing.
                binding.headerArch.visibility = View.GONE
                binding.mainImage.visibility = View.GONE
                binding.spacerMainImageTitle.visibility = View.GONE
                binding.title.apply {
                    layoutParams = (layoutParams as MarginLayoutParams).apply {
                        topMargin = resources.getDimensionPixelSize(R.dimen.mm_email_collection_discount_style_title_margin_top)
                    }
                }
            } else {
                // applyConfigStyle reads this visibility to pick the close-button tint, white over
                // the arch, so this method must run first.
                binding.headerArch.visibility = View.VISIBLE
            }
            binding.skipButton.visibility = View.GONE
            binding.closeButton.visibility = View.VISIBLE
            binding.featuresContainer.visibility = View.GONE
            binding.spacerTitleFeatures.visibility = View.GONE
            // These sizes are set even when the image was just hidden on a small screen. They only
            // matter while it is visible.
            binding.mainImage.apply {
                layoutParams = (layoutParams as MarginLayoutParams).apply {
                    height = resources.getDimensionPixelSize(R.dimen.mm_email_collection_discount_style_main_image_height)
                    topMargin = resources.getDimensionPixelSize(R.dimen.mm_email_collection_discount_style_main_image_margin_top)
                }
            }
            binding.title.setText(R.string.mm_email_collection_reveal_discount)
            val discountStyleSectionSpacerHeight = resources.getDimensionPixelSize(
                R.dimen.mm_email_collection_discount_style_sections_spacer_small
            )
            binding.spacerMainImageTitle.apply {
                // Assigning layoutParams back, rather than only mutating them, makes the view
                // request a new layout pass.
                layoutParams = layoutParams.apply { height = discountStyleSectionSpacerHeight }
            }
            binding.spacerFeaturesEmailContainer.apply {
                layoutParams = layoutParams.apply { height = discountStyleSectionSpacerHeight }
            }
            binding.optInCheckbox.apply {
                layoutParams = (layoutParams as MarginLayoutParams).apply {
                    topMargin = resources.getDimensionPixelSize(R.dimen.mm_email_collection_discount_style_opt_in_checkbox_margin_top)
                }
            }
            binding.doNotShowAgainButton.apply {
                layoutParams = (layoutParams as MarginLayoutParams).apply {
                    topMargin = resources.getDimensionPixelSize(R.dimen.mm_email_collection_discount_style_do_not_show_again_button_margin_top)
                }
                setText(R.string.mm_email_collection_do_not_show_offer_again)
            }
        } else if (MM_EmailCollectionUiType.IN_APP_DIALOG == uiType) {
            // Dialog stuff
            val dialogMarginHorizontal = resources.getDimensionPixelSize(
                R.dimen.mm_email_collection_dialog_margin_horizontal
            )
            val dialogPaddingHorizontal = resources.getDimensionPixelSize(
                R.dimen.mm_email_collection_dialog_padding_horizontal
            )
            binding.contentContainer.apply {
                layoutParams = (layoutParams as LayoutParams).apply {
                    height = LayoutParams.WRAP_CONTENT
                    gravity = Gravity.CENTER
                    marginStart = dialogMarginHorizontal
                    // The horizontal margins inset the dialog from the screen edges.
                    marginEnd = dialogMarginHorizontal
                }
                binding.contentContainer.clipToOutline = true
                val container = this
                // Rounded corners
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        val radius = 16 * container.resources.displayMetrics.density
                        // Unlike the bottom sheet, this outline matches the view bounds, so all
                        // four corners are rounded.
                        outline.setRoundRect(0, 0, container.width, container.height, radius)
                    }
                }
                setPaddingRelative(
                    paddingStart,
                    paddingTop,
                    paddingEnd,
                    resources.getDimensionPixelSize(R.dimen.mm_email_collection_dialog_margin_vertical)
                )
            }
            // Show / hide views
            binding.skipButton.visibility = View.GONE
            binding.closeButton.visibility = View.VISIBLE
            binding.mainImage.visibility = View.GONE
            binding.subtitle.visibility = View.VISIBLE
            binding.submitButton.visibility = View.GONE
            // The dialog shows the second submit button and hides the first. Both still get the
            // same styling and active state.
            binding.submitButton2.visibility = View.VISIBLE
            binding.featuresContainer.visibility = View.GONE
            binding.spacerEmailContainerOptIn.visibility = View.VISIBLE
            binding.doNotShowAgainButton.visibility = View.GONE
            val pixelSize = resources.getDimensionPixelSize(
                R.dimen.mm_email_collection_dialog_sections_spacer_big
            )
            binding.spacerMainImageTitle.apply {
                layoutParams = layoutParams.apply { height = pixelSize }
            }
            binding.title.setText(R.string.mm_email_collection_review_your_email)
            val dialogStyleSectionSpacerHeight = resources.getDimensionPixelSize(
                R.dimen.mm_email_collection_dialog_sections_spacer_small
            )
            binding.spacerTitleFeatures.apply {
                layoutParams = layoutParams.apply { height = dialogStyleSectionSpacerHeight }
            }
            binding.spacerFeaturesEmailContainer.apply {
                layoutParams = layoutParams.apply { height = dialogStyleSectionSpacerHeight }
            }
            // Email & checkbox margins
            binding.emailEditText.apply {
                layoutParams = (layoutParams as MarginLayoutParams).apply {
                    // The email field and the checkbox are inset by the dialog padding. The
                    // checkbox uses its own start value so its box lines up separately.
                    marginStart = dialogPaddingHorizontal
                    marginEnd = dialogPaddingHorizontal
                }
            }
            val dialogOptInPaddingStart = resources.getDimensionPixelSize(
                R.dimen.mm_email_collection_dialog_opt_int_padding_start
            )
            binding.optInCheckbox.apply {
                layoutParams = (layoutParams as MarginLayoutParams).apply {
                    marginStart = dialogOptInPaddingStart
                    marginEnd = dialogPaddingHorizontal
                }
            }
        }
    }

    /**
     * Every exit path ends here: skip, close, do-not-show-again and a valid submit. The keyboard
     * is hidden before listeners get onClosed.
     */
    private fun close() {
        keyboardHelper.hideKeyboard(this@MM_EmailCollectionView)
        MM_EmailCollection.getInstance().emitEvent { onClosed() }
    }

    private fun doNotShowAgainButtonClicked() {
        // The preference is written with the current ui type. When uiType is null nothing is
        // stored, but the view still closes.
        uiType?.let { Prefs.setDoNotShowAgain(context, it, true) }
        // ONBOARDING gets no event here because the button is hidden for that type.
        when (uiType) {
            MM_EmailCollectionUiType.IN_APP,
            MM_EmailCollectionUiType.IN_APP_DIALOG -> {
                analyticsWrapper.trackInAppDoNotShowAgainClicked()
            }
            MM_EmailCollectionUiType.PRE_DISCOUNT -> {
                analyticsWrapper.trackPreDiscountDoNotShowAgainClicked()
            }
            else -> {}
        }
        close()
    }

    /**
     * Both typing and prefill feed this method. Because of the early return, button backgrounds
     * only change when validity flips. The error is cleared as soon as the email becomes valid,
     * but it is never shown from here; only submitButtonClicked shows it.
     */
    private fun emailInputChanged(email: CharSequence?) {
        val isEmailInputValid = MM_EmailHelper.isValidEmail(email)
        // For example, typing another character into an address that stays valid returns here and
        // leaves the buttons as they are.
        if (isEmailInputValid == this.isEmailInputValid) {
            return
        }
        this.isEmailInputValid = isEmailInputValid
        if (isEmailInputValid) {
            updateSubmitButtonBackground(true)
            updateEmailErrorState(false)
        } else {
            updateSubmitButtonBackground(false)
        }
    }

    private fun getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /**
     * Returns true for every type except ONBOARDING and IN_APP_DIALOG, and also for null.
     */
    private fun isDoNotShowButtonEnabled(): Boolean = MM_EmailCollectionUiType.ONBOARDING != uiType
            && MM_EmailCollectionUiType.IN_APP_DIALOG != uiType

    /**
     * Use id from boolean resource to abstract the implementation of the view.
     */
    private fun isSmallScreen(): Boolean = isSmallScreenValue

    /**
     * Adjusts image and spacer heights when the soft keyboard shows up, and hides the
     * doNotShowAgainButton while the keyboard is visible.
     */
    private fun keyboardVisibilityChanged(isKeyboardVisible: Boolean) {
        // Guard: view was removed already
        if (!isAttachedToWindow) return

        // PRE_DISCOUNT and IN_APP_DIALOG keep their sizes
        if (MM_EmailCollectionUiType.PRE_DISCOUNT != uiType && MM_EmailCollectionUiType.IN_APP_DIALOG != uiType) {
            // With the keyboard up on a small screen, the image collapses to 0 height. Otherwise
            // it switches between the keyboard-visible and normal height dimens.
            binding.mainImage.apply {
                layoutParams = layoutParams.apply {
                    height = if (isSmallScreen() && isKeyboardVisible) {
                        // hiding image on small screen
                        0
                    } else {
                        val id = if (isKeyboardVisible) {
                            R.dimen.mm_email_collection_main_image_height_keyboard_visible
                        } else {
                            R.dimen.mm_email_collection_main_image_height
                        }
                        resources.getDimensionPixelSize(id)
                    }
                }
            }
            // All three spacers share one height, chosen by keyboard state.
            val pixelSize = resources.getDimensionPixelSize(
                if (isKeyboardVisible) {
                    R.dimen.mm_email_collection_sections_spacer_keyboard_visible
                } else {
                    R.dimen.mm_email_collection_sections_spacer
                }
            )
            binding.spacerMainImageTitle.apply {
                layoutParams = layoutParams.apply { height = pixelSize }
            }
            binding.spacerTitleFeatures.apply {
                layoutParams = layoutParams.apply { height = pixelSize }
            }
            binding.spacerFeaturesEmailContainer.apply {
                layoutParams = layoutParams.apply { height = pixelSize }
            }
        }
        if (isDoNotShowButtonEnabled()) {
            // Guard: hide do not show button to have a cleaner ui when soft keyboard shows up
            binding.doNotShowAgainButton.visibility = if (isKeyboardVisible) View.GONE else View.VISIBLE
        }
    }

    private fun observeUi() {
        // Skip and close share one handler. Which of them is visible depends on the ui type.
        binding.skipButton.setOnClickListener { skipOrCloseClicked() }
        binding.closeButton.setOnClickListener { skipOrCloseClicked() }
        binding.emailEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Not needed
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    emailInputChanged(s)
                }

                override fun afterTextChanged(s: Editable?) {
                    // Not needed
                }
            }
        )
        binding.submitButton.setOnClickListener { submitButtonClicked() }
        binding.submitButton2.setOnClickListener { submitButtonClicked() }
        binding.doNotShowAgainButton.setOnClickListener { doNotShowAgainButtonClicked() }
    }

    private fun openInBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // the framework throws.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        // If no app can open the URL, the tap simply does nothing.
        try {
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            /* Ignored */
        }
    }

    private fun privacyPolicyLinkClicked() {
        // Nothing happens when config, content or the URL is null.
        config?.content?.privacyPolicy?.let(::openInBrowser)
    }

    private fun setCustomFont(textView: TextView?, typeface: Typeface?) {
        // Guard: null textView or typeface
        if (textView == null || typeface == null) return

        textView.typeface = typeface
    }

    /**
     * A configured background drawable wins. Its tint is cleared so it shows as-is, and without
     * one the existing background is tinted with the cached color. For example, inactive with no
     * submitButtonDisabledBackgroundRes tints with submitButtonDisabledColor. The elvis branch
     * runs only when the resource is null, because let returns Unit otherwise.
     */
    private fun setSubmitButtonActive(btn: AppCompatTextView, isActive: Boolean) {
        if (isActive) {
            config?.style?.submitButtonEnabledBackgroundRes
                ?.let { res ->
                    btn.backgroundTintList = null
                    btn.setBackgroundResource(res)
                }
                ?: btn.tintBackground(submitButtonEnabledColor)
        } else {
            config?.style?.submitButtonDisabledBackgroundRes
                ?.let { res ->
                    btn.backgroundTintList = null
                    btn.setBackgroundResource(res)
                }
                ?: btn.tintBackground(submitButtonDisabledColor)
        }
    }

    private fun setupOptInCheckbox() {
        // Each link label is wrapped in its token pair before it goes into the format string. The
        // privacy label becomes [token-privacy-link] + label + [token-privacy-link], and
        // setMultiSpansBetweenTokens puts the clickable span on the text between each pair.
        val rawText = resources.getString(
            R.string.mm_email_collection_opt_in_targeting,
            MM_TOKEN_PRIVACY_LINK +
                    resources.getString(R.string.mm_email_collection_privacy_policy) +
                    MM_TOKEN_PRIVACY_LINK,
            MM_TOKEN_TERMS_LINK +
                    resources.getString(R.string.mm_email_collection_terms_of_service) +
                    MM_TOKEN_TERMS_LINK
        )
        val privacyPolicyClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Cancels input events still pending on the checkbox, such as the click that would
                // follow this tap, so opening a link does not also toggle it.
                widget.cancelPendingInputEvents()
                this@MM_EmailCollectionView.privacyPolicyLinkClicked()
            }
        }
        val termsOfServiceClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                widget.cancelPendingInputEvents()
                this@MM_EmailCollectionView.termsOfServiceLinkClicked()
            }
        }
        binding.optInCheckbox.apply {
            // ClickableSpans only receive taps when LinkMovementMethod is set.
            movementMethod = LinkMovementMethod.getInstance()
            setText(
                rawText.setMultiSpansBetweenTokens(
                    arrayOf(MM_TOKEN_PRIVACY_LINK, MM_TOKEN_TERMS_LINK),
                    arrayOf(
                        arrayOf<CharacterStyle>(privacyPolicyClickable),
                        arrayOf<CharacterStyle>(termsOfServiceClickable)
                    )
                ),
                TextView.BufferType.SPANNABLE
            )
        }
    }

    /**
     * The order matters. The opt-in text comes first, then layout by ui type, which sets the
     * visibility that applyConfigStyle reads. Colors follow, then the prefill runs before
     * observeUi adds the text listener.
     */
    private fun setupView(handleShowKeyboardWhenStarted: Boolean) {
        // Calculate min/max font sizes for email format error
        val emailFormatErrorMinSize = resources.getDimensionPixelSize(R.dimen.mm_email_collection_text_size_email_format_error_min)
        val emailFormatErrorMaxSize = resources.getDimensionPixelSize(R.dimen.mm_email_collection_text_size_email_format_error)
        val emailFormatErrorStep = resources.getDimensionPixelSize(R.dimen.mm_email_collection_text_size_email_format_error_step_granularity)

        // The error text shrinks from the max size toward the min size in step-sized increments
        // until it fits. All three values are in pixels.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.emailError,
            emailFormatErrorMinSize,
            emailFormatErrorMaxSize,
            emailFormatErrorStep,
            TypedValue.COMPLEX_UNIT_PX
        )
        setupOptInCheckbox()
        applyUiStyle()
        applyConfigStyle(handleShowKeyboardWhenStarted)
        applyConfigContent()
        observeUi()
    }

    private fun showKeyboard() {
        // The request is delayed 200 ms on the main looper. The check inside skips it if the view
        // was removed in the meantime.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // Guard: view was removed already
                if (!isAttachedToWindow) return@postDelayed

                binding.emailEditText.apply {
                    requestFocus()
                    keyboardHelper.showKeyboard(this)
                }
            },
            200L
        )
    }

    private fun skipOrCloseClicked() {
        when (uiType) {
            MM_EmailCollectionUiType.ONBOARDING -> {
                analyticsWrapper.trackOnboardingSkipped()
            }
            MM_EmailCollectionUiType.IN_APP,
            MM_EmailCollectionUiType.IN_APP_DIALOG -> {
                analyticsWrapper.trackInAppSkipped()
            }
            MM_EmailCollectionUiType.PRE_DISCOUNT -> {
                analyticsWrapper.trackPreDiscountSkipped()
            }
            else -> {}
        }
        close()
    }

    private fun submitButtonClicked() {
        // Validity is checked again from the field's current text instead of the cached flag. A
        // tap while the email is invalid shows the error and returns without closing.
        val email = binding.emailEditText.text?.toString()
        val isOptedIn = binding.optInCheckbox.isChecked
        if (!MM_EmailHelper.isValidEmail(email)) {
            updateEmailErrorState(true)
            // Only onboarding tracks invalid submit attempts.
            if (MM_EmailCollectionUiType.ONBOARDING == uiType) {
                analyticsWrapper.trackOnboardingTriedToSubmitInvalidEmail()
            }
            return
        }
        val appContext = context.applicationContext
        // The submitted flag is stored through the application context before analytics and the
        // event run.
        Prefs.setEmailSubmitted(appContext, true)
        // Analytics
        when (uiType) {
            MM_EmailCollectionUiType.ONBOARDING -> analyticsWrapper.trackOnboardingSubmitted(isOptedIn)
            MM_EmailCollectionUiType.IN_APP,
            MM_EmailCollectionUiType.IN_APP_DIALOG -> analyticsWrapper.trackInAppSubmitted(isOptedIn)
            MM_EmailCollectionUiType.PRE_DISCOUNT -> {
                analyticsWrapper.trackPreDiscountSubmitted(
                    config?.content?.inDiscountTier == true,
                    isOptedIn
                )
            }
            else -> {}
        }

        // This value comes from the ui type, not from config content, so it can differ from the
        // inDiscountTier value tracked above.
        val isDiscountTier = MM_EmailCollectionUiType.PRE_DISCOUNT == uiType
        MM_EmailCollection.getInstance().emitEvent { onEmailSubmitted(email.toString(), isOptedIn, isDiscountTier) }

        // A null style or flag means no toast.
        if (config?.style?.showSubmitConfirmationToast ?: false) {
            Toast.makeText(context, R.string.mm_email_collection_email_submission_success, Toast.LENGTH_SHORT)
                .show()
        }
        close()
    }

    private fun termsOfServiceLinkClicked() {
        config?.content?.termsOfServiceUrl?.let(::openInBrowser)
    }

    private fun View.tintBackground(@ColorInt color: Int) {
        backgroundTintList = ColorStateList.valueOf(color)
    }

    private fun ImageView.tintImage(@ColorInt color: Int) {
        imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * The border color and the error text switch together, using the colors cached by
     * applyConfigStyle.
     */
    private fun updateEmailErrorState(isError: Boolean) {
        binding.emailEditText.tintBackground(if (isError) emailBorderErrorColor else emailBorderColor)
        binding.emailError.visibility = if (isError) View.VISIBLE else View.GONE
    }

    /**
     * Both buttons always share the same state, whichever one is visible.
     */
    private fun updateSubmitButtonBackground(isActive: Boolean) {
        binding.submitButton.apply {
            setSubmitButtonActive(this, isActive)
        }
        binding.submitButton2.apply {
            setSubmitButtonActive(this, isActive)
        }
    }

    /**
     * This is the setup entry point. It stores the type and config, then builds the whole view.
     * The keyboard flag defaults to true, so the style's showKeyboardWhenStarted takes effect
     * unless the caller passes false.
     */
    @JvmOverloads
    fun initialize(
        uiType: MM_EmailCollectionUiType,
        config: MM_EmailCollectionConfig,
        handleShowKeyboardWhenStarted: Boolean = true
    ) {
        this.uiType = uiType
        this.config = config
        setupView(handleShowKeyboardWhenStarted)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Register the keyboard visibility listener whenever an activity is available
        context.toActivity()?.let {
            // The listener is tied to the activity and removed in onDetachedFromWindow.
            // keyboardVisibilityChanged also ignores calls after detach.
            keyboardHelper.addKeyboardVisibilityListener(it) { isShown ->
                keyboardVisibilityChanged(isShown)
            }
        }
        // Completes a keyboard request that applyConfigStyle deferred because the view was not yet
        // attached.
        if (showKeyboardWhenAttachedToWindow) {
            showKeyboardWhenAttachedToWindow = false
            showKeyboard()
        }
    }

    override fun onDetachedFromWindow() {
        // The listener is removed before super so the helper stops calling back into a detached
        // view.
        context.toActivity()?.let { keyboardHelper.removeKeyboardVisibilityListener(it) }
        super.onDetachedFromWindow()
    }

    /**
     * Tracks a display event for the current ui type. The view never calls this itself, so the
     * host decides when the screen counts as shown.
     */
    fun onViewDisplayed() {
        when (uiType) {
            MM_EmailCollectionUiType.ONBOARDING -> analyticsWrapper.trackOnboardingDisplayed()
            MM_EmailCollectionUiType.IN_APP,
            MM_EmailCollectionUiType.IN_APP_DIALOG -> analyticsWrapper.trackInAppDisplayed()
            MM_EmailCollectionUiType.PRE_DISCOUNT -> analyticsWrapper.trackPreDiscountDisplayed()
            else -> {}
        }
    }

    /**
     * Shows the IME at once through the window's insets controller. Unlike the private
     * showKeyboard, there is no delay and no attach check.
     */
    fun showKeyboard(window: Window) {
        binding.emailEditText.apply {
            requestFocus()
            WindowCompat.getInsetsController(window, this)?.show(WindowInsetsCompat.Type.ime())
        }
    }

    /**
     * Reapplies only style and content. The layout by ui type and the listeners set in initialize
     * stay as they are, and the prefill never replaces text already typed.
     */
    @JvmOverloads
    fun updateConfiguration(config: MM_EmailCollectionConfig, handleShowKeyboardWhenStarted: Boolean = true) {
        this.config = config
        applyConfigStyle(handleShowKeyboardWhenStarted)
        applyConfigContent()
    }

    private companion object {
        // Markers wrapping the clickable parts of the opt-in text
        const val MM_TOKEN_PRIVACY_LINK = "[token-privacy-link]"
        const val MM_TOKEN_TERMS_LINK = "[token-terms-link]"
    }
}
