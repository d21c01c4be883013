/*
 * Shows a marketing modal dialog built from a JSON string carried in the fragment arguments. The
 * companion `show` adds at most one instance per activity under a fixed tag. `onCreate` parses the
 * JSON into `modal`, or dismisses when it is blank or fails to parse. `onViewCreated` then runs
 * the setup steps that style the views from `modal` and records a display event. The close icon
 * and the buttons all go through `maybeHandleButtonAction`, which opens a URL or deeplink and
 * dismisses; when no action applies, the caller dismisses instead. `onDismiss` emits the modal's
 * close event unless the activity is only changing configuration.
 */
package io.torverel.marketing.promo.ui

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import io.torverel.commons.android.MM_UiUtils
import io.torverel.marketing.promo.MM_MarketingPromo
import io.torverel.marketing.promo.R
import io.torverel.marketing.promo.analytics.AnalyticsWrapper
import io.torverel.marketing.promo.databinding.MmMarketingPromoModalDialogFragmentBinding
import io.torverel.marketing.promo.model.Image
import io.torverel.marketing.promo.model.Modal
import io.torverel.marketing.promo.model.ModalButton
import io.torverel.marketing.promo.util.openDeeplink
import io.torverel.marketing.promo.util.openInBrowser
import io.torverel.marketing.promo.util.setupMinHeightForImage
import io.torverel.marketing.promo.util.toColor

class MarketingModalDialogFragment : DialogFragment() {

    companion object {
        private const val TAG = "MarketingModalDialogFragment"
        private const val ARG_MODAL_JSON = "ARG_MODAL_JSON"

        /**
         * Does nothing when the activity is finishing or destroyed, or when a fragment with the
         * tag already exists. The commit runs synchronously, so a second call straight after finds
         * the first instance. Allowing state loss lets the commit run even after the activity has
         * saved its state.
         */
        fun show(activity: FragmentActivity, modalJson: String) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                val existing =
                    activity.supportFragmentManager.findFragmentByTag("MarketingModalDialogFragment")
                if (existing == null) {
                    val dialogFragment = MarketingModalDialogFragment()
                    // set the arguments in the bundle so that the data will not be lost when fragment is recreated
                    dialogFragment.arguments = bundleOf(
                        "ARG_MODAL_JSON" to modalJson
                    )
                    activity.supportFragmentManager.beginTransaction()
                        .add(dialogFragment, "MarketingModalDialogFragment")
                        .commitNowAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Non-null only between `onCreateView` and `onDestroyView`. Reading `binding` outside that
     * window throws a NullPointerException.
     */
    private var _binding: MmMarketingPromoModalDialogFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Read from the arguments on every access, so the JSON survives fragment recreation. It is
     * null when no arguments or no entry exist.
     */
    private val modalJson: String?
        get() {
            return arguments?.getString(ARG_MODAL_JSON, null)
        }

    /**
     * Stays uninitialized when the JSON is blank or fails to parse. That is why `onDismiss` and
     * `onViewCreated` check `isInitialized` before touching it.
     */
    private lateinit var modal: Modal

    /**
     * Resolved on the first tracking call, not when the fragment is constructed.
     */
    private val analyticsWrapper: AnalyticsWrapper by lazy { MM_MarketingPromo.analyticsWrapper }

    override fun getTheme(): Int {
        return R.style.mm_marketing_promo_modal_dialog_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and outside touches do not dismiss the dialog, so only the close icon and
        // the buttons end it.
        this.isCancelable = false

        // A null or blank string and an unparseable string both lead to a dismiss request. No
        // model is stored in either case.
        modalJson.let {
            if (!it.isNullOrBlank()) {
                val modal = Modal.fromJson(it)
                if (modal != null) {
                    this.modal = modal
                } else {
                    dismissAllowingStateLoss()
                }
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MmMarketingPromoModalDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        val activity = this.activity
        // Configuration changes are skipped so that rotating the screen does not count as closing.
        // The model check covers dialogs dismissed from `onCreate` before anything was parsed.
        if (activity != null && !activity.isChangingConfigurations && ::modal.isInitialized) {
            // dispatch on close event
            modal.onCloseIvoryEvent?.let { event ->
                MM_MarketingPromo.emitEvent { emitIvoryEvent(event) }
            }
        }
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Ensure the dialog fits within screen and applies maxWidth
        val widthPixels = resources.displayMetrics.widthPixels
        // The width is capped at 356 dp converted to pixels, but never wider than the screen. On a
        // 720 px wide screen whose converted cap is larger, the dialog gets 720 px. The height
        // wraps the content.
        val size = Math.min(widthPixels, MM_UiUtils.dpToPx(requireContext(), 356f))
        dialog?.window?.setLayout(size, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The modal failed to parse and a dismiss is already pending, so no view setup or tracking
        // happens.
        if (!::modal.isInitialized) return
        afterViews()
        // track modal displayed
        if (savedInstanceState == null) { // exclude saved states
            analyticsWrapper.trackModalDisplayed(modal.id, modal.campaignName)
        }
    }

    private fun afterViews() {
        setupRoundedCorners()
        setupBackground()
        setupCloseButton()
        setupHeaderImage()
        setupHeaderTitle()
        setupTitle()
        setupSubtitle()
        setupButtons()
    }

    private fun close() {
        dismissAllowingStateLoss()
    }

    /**
     * Returns true only when it launched a browser URL or a deeplink and dismissed the dialog. It
     * returns false for a null button, a blank action or URL, or an action matching neither value.
     * Callers then close the dialog themselves. The close icon also passes its config here, so it
     * can carry an action too.
     */
    private fun maybeHandleButtonAction(button: ModalButton?): Boolean {
        if (button == null) return false

        val action = button.action
        val url = button.actionUrl?.url

        if (action.isNullOrBlank() || url.isNullOrBlank()) return false

        if (action == ModalButton.Companion.Action.OPEN_URL.value) {
            if (!url.isNullOrBlank()) {
                requireContext().openInBrowser(url)
                close()
                return true
            }
        } else if (action == ModalButton.Companion.Action.OPEN_DEEPLINK.value) {
            if (!url.isNullOrBlank()) {
                requireContext().openDeeplink(url)
                close()
                return true
            }
        }

        return false
    }

    /**
     * Without a gradient config, the root keeps its layout background. If only one color is
     * non-blank, that color is used as a solid fill. If both are equal, the fill is solid; if they
     * differ, a top-to-bottom gradient is used. For example, top "#FFFFFF" with a blank bottom
     * gives a solid fill of the top color.
     */
    private fun setupBackground() {
        val background = modal.backgroundGradient ?: return
        val topColor = background.topColor
        val bottomColor = background.bottomColor

        // background color
        if (topColor.isNullOrBlank() || bottomColor.isNullOrBlank()) {
            if (!topColor.isNullOrBlank()) {
                binding.root.setBackgroundColor(topColor.toColor())
            } else if (!bottomColor.isNullOrBlank()) {
                binding.root.setBackgroundColor(bottomColor.toColor())
            }
        } else {
            if (topColor == bottomColor) {
                binding.root.setBackgroundColor(topColor.toColor())
            } else {
                val bg = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(topColor.toColor(), bottomColor.toColor())
                )
                binding.root.background = bg
            }
        }
    }

    private fun setupButton(
        buttonContainer: View,
        buttonTextView: TextView,
        gradientTopColor: String?,
        gradientBottomColor: String?,
        cornerRadiusDp: Int,
        textColor: String?,
        text: String?,
        onClick: View.OnClickListener
    ) {
        // A solid fill is used only when both colors match and there is no rounding. Equal colors
        // with a corner radius of 8 still go through `GradientDrawable`, because that drawable
        // carries the rounded corners.
        if (gradientTopColor == gradientBottomColor && cornerRadiusDp == 0) {
            // don't use gradient if it is the same color as top and bottom
            buttonContainer.setBackgroundColor(gradientTopColor?.toColor() ?: 0)
        } else {
            val bg = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    gradientTopColor?.toColor() ?: 0,
                    gradientBottomColor?.toColor() ?: 0
                )
            )
            bg.cornerRadius = MM_UiUtils.dpToPx(requireContext(), cornerRadiusDp.toFloat()).toFloat()
            buttonContainer.background = bg
        }
        // Text defaults to black when no text color is given.
        buttonTextView.setTextColor(textColor?.toColor() ?: Color.BLACK)
        buttonTextView.text = text
        buttonContainer.setOnClickListener(onClick)
    }

    private fun setupButtons() {
        // buttons
        val button = modal.button
        val button2 = modal.button2
        // Two-button mode applies only when `button2` exists and has non-blank text. Otherwise
        // only the left button is shown.
        if (button2 != null && !button2.text.isNullOrBlank()) {
            // 2 buttons
            binding.buttonsContainer.setPaddingRelative(0, 0, 0, 0)

            // left button
            binding.leftButton.isVisible = true
            // Each end of the gradient falls back to the plain background color separately. With
            // no gradient, both ends equal `backgroundColor` and the fill becomes solid when there
            // is no corner radius.
            val leftButtonTopColor = button.backgroundGradient?.topColor ?: button.backgroundColor
            val leftButtonBottomColor =
                button.backgroundGradient?.bottomColor ?: button.backgroundColor
            val leftButtonCornerRadius: Int = button.cornerRadius ?: 0
            setupButton(
                binding.leftButton,
                binding.leftButtonText,
                leftButtonTopColor,
                leftButtonBottomColor,
                leftButtonCornerRadius,
                button.textColor,
                button.text,
                {
                    // The click is tracked before any action runs, with the button's URL, even
                    // when the URL is null.
                    analyticsWrapper.trackModalButtonClicked(
                        modal.id,
                        modal.campaignName,
                        button.actionUrl?.url
                    )

                    if (!maybeHandleButtonAction(button)) {
                        close()
                    }
                }
            )

            // right button
            binding.rightButton.isVisible = true
            val rightButtonTopColor = button2.backgroundGradient?.topColor ?: button2.backgroundColor
            val rightButtonBottomColor =
                button2.backgroundGradient?.bottomColor ?: button2.backgroundColor
            val rightButtonCornerRadius: Int = button2.cornerRadius ?: 0
            setupButton(
                binding.rightButton,
                binding.rightButtonText,
                rightButtonTopColor,
                rightButtonBottomColor,
                rightButtonCornerRadius,
                button2.textColor,
                button2.text,
                {
                    // The right button reports through a separate tracking call from the left one.
                    analyticsWrapper.trackModalButton2Clicked(
                        modal.id,
                        modal.campaignName,
                        button2.actionUrl?.url
                    )
                    if (!maybeHandleButtonAction(button2)) {
                        close()
                    }
                }
            )
        } else {
            // 1 button

            // padding
            binding.buttonsContainer.setPaddingRelative(
                resources.getDimensionPixelSize(R.dimen.mm_marketing_promo_modal_content_padding_horizontal),
                0,
                resources.getDimensionPixelSize(R.dimen.mm_marketing_promo_modal_content_padding_horizontal),
                resources.getDimensionPixelSize(R.dimen.mm_marketing_promo_modal_single_button_mode_padding_bottom),
            )

            // The right button is hidden explicitly here, whatever the layout's default visibility
            // is.
            binding.rightButton.isVisible = false

            binding.leftButton.isVisible = true
            val leftButtonTopColor = button.backgroundGradient?.topColor ?: button.backgroundColor
            val leftButtonBottomColor =
                button.backgroundGradient?.bottomColor ?: button.backgroundColor
            val leftButtonCornerRadius: Int = button.cornerRadius ?: 0
            setupButton(
                binding.leftButton,
                binding.leftButtonText,
                leftButtonTopColor,
                leftButtonBottomColor,
                leftButtonCornerRadius,
                button.textColor,
                button.text,
                {
                    analyticsWrapper.trackModalButtonClicked(
                        modal.id,
                        modal.campaignName,
                        button.actionUrl?.url
                    )
                    if (!maybeHandleButtonAction(button)) {
                        close()
                    }
                }
            )

        }
    }

    /**
     * With no close config the icon is hidden. Otherwise it is tinted with the config's text
     * color, when one is set.
     */
    private fun setupCloseButton() {
        val closeConfig = modal.close
        if (closeConfig == null) {
            binding.closeButton.isVisible = false
            return
        }

        // icon
        closeConfig.textColor?.let {
            binding.closeButton.imageTintList = ColorStateList.valueOf(it.toColor())
        }
        binding.closeButton.setOnClickListener {
            // A close event is tracked only when the close config triggers no URL or deeplink. A
            // close icon that opens a link dismisses without that event.
            if (!maybeHandleButtonAction(modal.close)) {
                analyticsWrapper.trackModalClosed(modal.id, modal.campaignName)
                close()
            }
        }
    }

    /**
     * The `PADDING` type insets the image horizontally and from the top, and the `FULL_BLEED` type
     * removes all padding. Any other type keeps the layout's padding.
     */
    private fun setupHeaderImage() {
        val imageConfig = modal.image ?: return

        if (imageConfig.type == Image.Companion.Type.PADDING.value) {
            binding.headerImage.setPaddingRelative(
                resources.getDimensionPixelSize(R.dimen.mm_marketing_promo_modal_content_padding_horizontal),
                resources.getDimensionPixelSize(R.dimen.mm_marketing_promo_modal_image_padding_top),
                resources.getDimensionPixelSize(R.dimen.mm_marketing_promo_modal_content_padding_horizontal),
                0
            )
        } else if (imageConfig.type == Image.Companion.Type.FULL_BLEED.value) {
            binding.headerImage.setPaddingRelative(0, 0, 0, 0)
        }

        binding.headerImage.setupMinHeightForImage(imageConfig.image)

        // Binding Glide to the fragment ties the request to the fragment's lifecycle. The image is
        // scaled to fit, with a cross-fade.
        Glide.with(this)
            .load(imageConfig.image.url)
            .fitCenter()
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.headerImage)
    }


    /**
     * Without a header, the title text keeps the size set in the layout.
     */
    private fun setupHeaderTitle() {
        val headerConfig = modal.header

        if (headerConfig == null) {
            binding.headerTitleText.isVisible = false
            return
        }

        binding.headerTitleText.isVisible = true
        binding.headerTitleText.setTextColor(headerConfig.color?.toColor() ?: Color.BLACK)
        binding.headerTitleText.text = headerConfig.text

        // if header is present, decrease the title size
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
    }

    /**
     * The outline rectangle reaches `cornerRadius` pixels below the view. The bottom curves
     * therefore fall outside the clipped area, and only the top corners look rounded. With a
     * height of 600 and a radius of 24, the rect spans 0 to 624, and the bottom arcs between 600
     * and 624 are cut off.
     */
    private fun setupRoundedCorners() {
        // set rounded corners of the content with ViewOutlineProvider
        binding.root.apply {
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                // The radius is read from resources once, when the provider is created, not on
                // every outline pass.
                private val cornerRadius =
                    context.resources.getDimensionPixelSize(R.dimen.mm_marketing_promo_modal_corner_radius)
                        .toFloat()

                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0, 0, view.width, view.height + cornerRadius.toInt(),
                        cornerRadius
                    )
                }
            }
        }
    }

    /**
     * With no subtitle config the subtitle view is hidden. Otherwise it gets its text, with the
     * color defaulting to black.
     */
    private fun setupSubtitle() {
        val subtitle = modal.subtitle
        if (subtitle == null) {
            binding.subtitleText.isVisible = false
            return
        }
        binding.subtitleText.setTextColor(subtitle.color?.toColor() ?: Color.BLACK)
        binding.subtitleText.text = subtitle.text
    }

    /**
     * The title is always set: the code reads `modal.title` without a null check. Its color
     * defaults to black.
     */
    private fun setupTitle() {
        binding.titleText.setTextColor(modal.title.color?.toColor() ?: Color.BLACK)
        binding.titleText.text = modal.title.text

    }

}
