/*
 * Shows a full-screen promotional dialog built from a promo JSON passed in the fragment arguments.
 * It fills every section of the layout from the parsed `Promo` model and routes button taps to
 * URL, purchase, restore or close handling. `show` adds the fragment with its arguments, and
 * `onCreate` parses the JSON or dismisses. `onViewCreated` creates the billing manager and runs
 * the `afterViews` setup chain. When billing setup finishes, product details are queried, and a
 * matching response is stored in `promoProductDetails` and re-renders the price and promo button.
 * `promo` and `promoProductDetails` are shared by the setup methods, and `binding` may be used
 * only while the view exists.
 */
package io.torverel.marketing.promo.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.torverel.billing.MM_BillingHelper.basePrice
import com.torverel.billing.MM_BillingHelper.basePriceMicros
import com.torverel.billing.MM_BillingHelper.currencyCode
import com.torverel.billing.MM_BillingHelper.discountPrice
import com.torverel.billing.MM_BillingHelper.freeTrialPeriodDays
import com.torverel.billing.MM_BillingHelper.isBasePlanRenewsMonthly
import com.torverel.billing.MM_BillingHelper.isBasePlanRenewsWeekly
import com.torverel.billing.MM_BillingHelper.isBasePlanRenewsYearly
import com.torverel.billing.MM_BillingManager
import io.torverel.commons.android.MM_UiUtils
import io.torverel.marketing.promo.MM_MarketingPromo
import io.torverel.marketing.promo.R
import io.torverel.marketing.promo.analytics.AnalyticsWrapper
import io.torverel.marketing.promo.databinding.MmMarketingPromoDialogFragmentBinding
import io.torverel.marketing.promo.databinding.MmMarketingPromoFeatureBinding
import io.torverel.marketing.promo.model.Button
import io.torverel.marketing.promo.model.Promo
import io.torverel.marketing.promo.util.openInBrowser
import io.torverel.marketing.promo.util.setupMinHeightForImage
import io.torverel.marketing.promo.util.toColor
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Acts as its own billing listener; of the listener callbacks, only setup completion does any work
 * here.
 */
class MarketingPromoDialogFragment : DialogFragment(), MM_BillingManager.BillingUpdatesListener {

  companion object {
    private const val TAG = "MarketingPromoDialogFragment"
    private const val ARG_PROMO_JSON = "ARG_PROMO_JSON"
    private const val ARG_HIDE_RESTORE_BUTTON = "ARG_HIDE_RESTORE_BUTTON"

    /**
     * Returns null and shows nothing when the activity is finishing or destroyed, or when a
     * fragment with this tag already exists. Because `commitNowAllowingStateLoss` registers the
     * fragment synchronously, a second call made right after this one finds it by tag and returns
     * null.
     */
    @JvmOverloads
    fun show(
      activity: FragmentActivity,
      promoJson: String,
      hideRestoreButton: Boolean = false
    ): DialogFragment? {
      // Guard against showing over a destroyed/finishing activity.
      if (activity.isFinishing || activity.isDestroyed) return null

      // Prevent double-show if already present.
      val existing = activity.supportFragmentManager.findFragmentByTag(TAG)
      if (existing != null) return null

      val fragment = MarketingPromoDialogFragment().apply {
        arguments = bundleOf(
          ARG_PROMO_JSON to promoJson,
          ARG_HIDE_RESTORE_BUTTON to hideRestoreButton,
        )
      }

      activity.supportFragmentManager
        .beginTransaction()
        .add(fragment, TAG)
        .commitNowAllowingStateLoss()

      return fragment
    }
  }

  /**
   * Falls back to false when there are no arguments or the key is absent.
   */
  private val hideRestoreButton: Boolean
    get() = arguments?.getBoolean(ARG_HIDE_RESTORE_BUTTON, false) ?: false

  private val promoJson: String?
    get() = arguments?.getString(ARG_PROMO_JSON, null)

  private var _binding: MmMarketingPromoDialogFragmentBinding? = null
  /**
   * Non-null only between `onCreateView` and `onDestroyView`; reading it outside that window
   * throws.
   */
  private val binding: MmMarketingPromoDialogFragmentBinding
    get() = _binding!!

  private val mainThread: Handler by lazy { Handler(Looper.getMainLooper()) }
  /**
   * Stays null until a query response contains the promo product; until then `setupPromoPrice`
   * draws nothing and the button shows the free-days placeholder.
   */
  private var promoProductDetails: ProductDetails? = null
  private var billingManager: MM_BillingManager? = null

  private val analyticsWrapper: AnalyticsWrapper by lazy { MM_MarketingPromo.analyticsWrapper }

  /**
   * Left uninitialized when the JSON is blank or fails to parse, so later callbacks check
   * `::promo.isInitialized` before touching it.
   */
  private lateinit var promo: Promo

  override fun getTheme(): Int {
    return R.style.mm_marketing_promo_dialog_fragment
  }

  /**
   * A blank argument or a null result from `Promo.fromJson` requests dismissal; the lifecycle
   * still continues, which is why `onViewCreated` and `onDismiss` guard on `promo`.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val jsonString = promoJson
    if (jsonString.isNullOrBlank()) {
      dismissAllowingStateLoss()
      return
    }
    val promo = Promo.fromJson(jsonString)
    if (promo != null) {
      this.promo = promo
    } else {
      dismissAllowingStateLoss()
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The no-title feature is requested here because `requestFeature` must run before the dialog's
    // content is set.
    val dialog = super.onCreateDialog(savedInstanceState)

    // Dialog without title
    dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

    // No translucent status bar
    dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = MmMarketingPromoDialogFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The manager is created in `onViewCreated`, so each view gets its own manager and it is
    // released together with that view.
    billingManager?.destroy()
    _binding = null
  }

  override fun onDismiss(dialog: DialogInterface) {
    // Emits the close event only for a real dismissal with a parsed promo. With no attached
    // activity, `?: true` treats the case as a configuration change, so nothing is emitted.
    val shouldEmit = !(activity?.isChangingConfigurations ?: true) && ::promo.isInitialized
    if (shouldEmit) {
      promo.onCloseIvoryEvent?.let { event ->
        MM_MarketingPromo.emitEvent { emitIvoryEvent(event) }
      }
    }
    super.onDismiss(dialog)
  }

  override fun onStart() {
    super.onStart()

    // Applied in `onStart`, when the dialog window exists, so the dialog fills the screen on an
    // opaque white background.
    dialog?.window?.apply {
      // Make it full screen
      setLayout(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT
      )
      // Ensure background is opaque
      setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Skips all setup when parsing failed; dismissal has already been requested in `onCreate`.
    if (!::promo.isInitialized) return

    billingManager = MM_BillingManager(requireContext(), "", this)
    afterViews()
    // A null saved state means first creation, so the display analytics and the prepare-purchase
    // event are not repeated after the fragment is recreated.
    if (savedInstanceState == null) {
      analyticsWrapper.trackPromoDisplayed(
        campaignId = promo.id,
        campaignName = promo.campaignName,
        promoProductId = promo.promoProduct?.productId,
      )

      promoProductId?.let { productId ->
        MM_MarketingPromo.emitEvent { onPreparePurchase(productId) }
      }
    }
  }

  /**
   * On this first pass `setupPromoPrice` returns early and `setupPromoButton` shows "0" days. Both
   * run again from `handleQueryResponse` once product details arrive.
   */
  private fun afterViews() {
    setupBackground()
    setupRestoreButton()
    setupCloseButton()
    setupHeaderImage()
    setupBottomContentBackground()
    setupTitle()
    setupSubtitle()
    setupFeatures()
    setupPromoTitle()
    setupPromoPrice()
    setupPromoButton()
    setupLegalInfo()
    setupTermsAndPrivacy()
  }

  /**
   * Returns null for a null or non-positive percentage. Otherwise it returns a formatted price
   * that a discounted price would have come from.
   */
  private fun calculateFullPriceForOffer(
    offerPriceMicros: Long,
    currencyCode: String,
    offerDiscountPercentage: Int?,
  ): String? {
    if (offerDiscountPercentage == null || offerDiscountPercentage <= 0) return null
    // Divides the micros price by the remaining fraction and by one million. For example,
    // 4_990_000 micros at 50 percent gives 9.98.
    val price = offerPriceMicros / (1.0 - (offerDiscountPercentage.toDouble() / 100.0)) / 1_000_000
    // Candidate price points ending in .99 (above and below) and .49
    val ceilPrice = ceil(price) - 0.01
    val floorPrice = floor(price) - 0.01
    val halfPrice = ceil(price) - 0.51
    // Picks the candidate closest to the price, preferring .99 above. For 9.98, ceil 9.99 differs
    // by 0.01 and wins. For 9.30, ceil 9.99 differs by 0.69 and half 9.49 by 0.19; floor 8.99
    // differs by 0.31, which is not below 0.19, so 9.49 is chosen.
    val selectedPriceAsDouble = if (abs(ceilPrice - price) > abs(halfPrice - price)) {
      if (abs(floorPrice - price) < abs(halfPrice - price)) {
        floorPrice
      } else {
        halfPrice
      }
    } else {
      ceilPrice
    }
    // Formats with the default locale; `Currency.getInstance` throws for an unknown code, and the
    // catch then keeps the locale's own currency symbol.
    val format = NumberFormat.getCurrencyInstance()
    try {
      format.currency = Currency.getInstance(currencyCode)
    } catch (ex: Exception) {
      // Keep the default currency of the locale
    }
    return format.format(selectedPriceAsDouble)
  }

  private fun close() {
    dismissAllowingStateLoss()
  }

  /**
   * Returns true only when the button's action was carried out. A blank action, an `OPEN_URL` with
   * a blank URL, or an unknown action returns false so the caller can apply its own default.
   */
  private fun maybeHandleButtonAction(button: Button): Boolean {
    val action = button.action
    val actionUrl = button.actionUrl
    if (action.isNullOrBlank()) return false
    when (action) {
      Button.Companion.Action.OPEN_URL.value -> {
        if (!actionUrl.isNullOrBlank()) {
          openInBrowser(context = requireContext(), url = actionUrl)
          close()
          return true
        }
        return false
      }

      Button.Companion.Action.PURCHASE_PRODUCT.value -> {
        launchPurchaseFlow()
        return true
      }
    }
    return false
  }

  private fun launchPurchaseFlow() {
    // Does nothing when the promo has no product id. Otherwise it queues the pending-confirmation
    // entry with campaign id and name before emitting the purchase event; the dialog stays open.
    val productId = promoProductId ?: return
    MM_MarketingPromo.analyticsPendingConfirmationPromoPurchase.add(
      MM_MarketingPromo.PendingConfirmationPromoPurchase(
        productId = productId,
        campaignId = promo.id,
        campaignName = promo.campaignName,
      )
    )
    MM_MarketingPromo.emitEvent { onPurchase(productId) }
  }

  override fun onBillingClientSetupFinished() {
    // Queries both subscription and in-app types with the same id, since the promo does not state
    // the type. Both responses go to `handleQueryResponse`, and a later matching response replaces
    // an earlier one.
    promoProductId?.let { promoProductId ->
      billingManager?.queryProductDetails(
        BillingClient.ProductType.SUBS,
        listOf(promoProductId),
        ::handleQueryResponse,
      )
      billingManager?.queryProductDetails(
        BillingClient.ProductType.INAPP,
        listOf(promoProductId),
        ::handleQueryResponse,
      )
    }
  }

  /**
   * The remaining listener callbacks are empty; the purchase itself is requested through
   * `emitEvent`, not through `billingManager`.
   */
  override fun onConsumeFinished(purchaseToken: String?, result: Int) {
  }

  override fun onErrorDuringPurchase(billingResponseCode: Int) {
  }

  override fun onNetworkErrorDuringPurchase() {
  }

  override fun onPurchasesUpdated(
    purchases: List<Purchase>,
    isFreshPurchase: Boolean,
  ) {
  }

  /**
   * Ignores any non-OK result, leaving the price hidden. Otherwise it matches on the trimmed
   * product id and re-renders the price and the button with the found details.
   */
  private fun handleQueryResponse(
    result: BillingResult,
    productDetails: List<ProductDetails>,
  ) {
    if (result.responseCode != BillingClient.BillingResponseCode.OK) {
      return
    }

    val promoProduct = productDetails.firstOrNull { productDetail ->
      productDetail.productId == promoProductId
    }
    if (promoProduct != null) {
      this.promoProductDetails = promoProduct
      setupPromoPrice()
      setupPromoButton()
    }
  }

  /**
   * Trimmed here for billing lookups. Analytics calls instead read the untrimmed
   * `promo.promoProduct?.productId`.
   */
  private val promoProductId: String?
    get() = promo.promoProduct?.productId?.trim()

  /**
   * Equal top and bottom colors give a flat color, and different ones a top-to-bottom gradient. A
   * single non-blank color is used alone, and with neither the layout's own background is kept.
   */
  private fun setupBackground() {
    val backgroundGradient = promo.backgroundGradient ?: return
    val topColor = backgroundGradient.topColor
    val bottomColor = backgroundGradient.bottomColor
    if (!topColor.isNullOrBlank() && !bottomColor.isNullOrBlank()) {
      if (topColor == bottomColor) {
        binding.contentContainer.setBackgroundColor(topColor.toColor())
      } else {
        binding.contentContainer.setBackground(
          GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
              topColor.toColor(),
              bottomColor.toColor(),
            ),
          )
        )
      }
    } else if (!topColor.isNullOrBlank()) {
      binding.contentContainer.setBackgroundColor(topColor.toColor())
    } else if (!bottomColor.isNullOrBlank()) {
      binding.contentContainer.setBackgroundColor(bottomColor.toColor())
    }
  }

  private fun setupBottomContentBackground() {
    val bottomContainer = promo.bottomContainer ?: return
    binding.bottomContentContainer.setBackgroundColor(bottomContainer.color.toColor())
  }

  /**
   * Without a close model the button is hidden. A tap first tries the model's action; only when
   * that returns false is the close tracked and the dialog dismissed. An `OPEN_URL` action closes
   * the dialog itself.
   */
  private fun setupCloseButton() {
    val closeModel = promo.close
    if (closeModel == null) {
      binding.closeButton.visibility = View.GONE
      return
    }
    val textColor = closeModel.textColor
    if (textColor != null) {
      binding.closeButton.imageTintList = ColorStateList.valueOf(textColor.toColor())
    }
    binding.closeButton.setOnClickListener {
      val result = maybeHandleButtonAction(button = closeModel)
      if (!result) {
        analyticsWrapper.trackPromoClosed(
          campaignId = promo.id,
          campaignName = promo.campaignName,
          promoProductId = promo.promoProduct?.productId,
        )
        close()
      }
    }
  }

  /**
   * Feature rows reuse the promo's title and subtitle colors, defaulting to black. Every row after
   * the first gets a 25 dp top margin.
   */
  private fun setupFeatures() {
    val features = promo.features
    if (features.isNullOrEmpty()) {
      binding.featuresContainer.visibility = View.GONE
      return
    }
    binding.featuresContainer.visibility = View.VISIBLE
    val topMargin = MM_UiUtils.dpToPx(requireContext(), 25f)
    val titleColor = promo.title.color?.toColor() ?: Color.BLACK
    val subtitleColor = promo.subtitle?.color?.toColor() ?: Color.BLACK
    features.forEachIndexed { index, feature ->
      val featureBinding = MmMarketingPromoFeatureBinding.inflate(
        layoutInflater,
        binding.featuresContainer,
        false,
      )
      binding.featuresContainer.addView(featureBinding.root)
      if (index > 0) {
        // The cast holds because the row is inflated against the container, so its params come
        // from that `LinearLayout`; it is read after `addView`.
        val layoutParams = featureBinding.root.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = topMargin
      }
      val imageView = featureBinding.imageView
      Glide.with(this)
        .load(feature.image.url)
        .fitCenter()
        .into(imageView)
      val titleText = featureBinding.titleText
      titleText.setTextColor(titleColor)
      titleText.text = feature.title
      val subtitleText = featureBinding.subtitleText
      subtitleText.setTextColor(subtitleColor)
      subtitleText.text = feature.subtitle
    }
  }

  private fun setupHeaderImage() {
    val header = promo.header ?: return
    val imageView = binding.headerImage
    setupMinHeightForImage(view = imageView, image = header.image)
    Glide.with(this)
      .load(header.image.url)
      .fitCenter()
      .transition(DrawableTransitionOptions.withCrossFade())
      .into(binding.headerImage)
  }

  /**
   * Shows the base price struck through, next to the discounted price. Below them goes a renewal
   * line built from the base price and its yearly, monthly or weekly string, or the bare price
   * when no period matches.
   */
  private fun setupIntroPriceOffer(productDetails: ProductDetails) {
    val price = productDetails.basePrice
    val renewalPrice = when {
      productDetails.isBasePlanRenewsYearly -> {
        getString(R.string.mm_marketing_promo_price_yearly, price)
      }

      productDetails.isBasePlanRenewsMonthly -> {
        getString(R.string.mm_marketing_promo_price_monthly, price)
      }

      productDetails.isBasePlanRenewsWeekly -> {
        getString(R.string.mm_marketing_promo_price_weekly, price)
      }

      else -> price
    }
    val renewalText = getString(R.string.mm_marketing_promo_renews_at, renewalPrice)
    setupPromoPriceWithOffer(
      fullPriceText = productDetails.basePrice,
      offerPriceText = productDetails.discountPrice,
      renewalTerms = renewalText,
    )
  }

  private fun setupLegalInfo() {
    val legalInfo = promo.legalInfo
    if (legalInfo == null) {
      binding.legalInfoText.visibility = View.GONE
      return
    }
    val legalInfoText = binding.legalInfoText
    legalInfoText.setTextColor(legalInfo.color?.toColor() ?: Color.BLACK)
    legalInfoText.text = legalInfo.text
  }

  /**
   * `{PROMO_DAYS_FREE}` is replaced once, ignoring case, with the trial days, or with "0" before
   * details load. A corner radius of zero or less gives a flat color; a positive one is read as dp
   * on a rounded drawable. A tap runs the button's action or, failing that, the purchase flow.
   */
  private fun setupPromoButton() {
    val promoButton = promo.promoButton
    if (promoButton == null) {
      binding.promoButton.visibility = View.GONE
      return
    }
    val promoButtonText = binding.promoButtonText
    val textColor = promoButton.textColor?.toColor() ?: Color.WHITE
    promoButtonText.setTextColor(textColor)

    var buttonText = promoButton.text
    if (!buttonText.isNullOrBlank()) {
      val freePeriodDays = if (promoProductDetails != null) {
        promoProductDetails!!.freeTrialPeriodDays.toString()
      } else {
        // Just a placeholder
        "0"
      }
      buttonText = buttonText.replaceFirst(
        oldValue = "{PROMO_DAYS_FREE}",
        newValue = freePeriodDays,
        ignoreCase = true,
      )
    }
    promoButtonText.text = buttonText

    val backgroundColor = promoButton.backgroundColor?.toColor() ?: Color.BLACK
    val cornerRadius = promoButton.cornerRadius ?: 0
    if (cornerRadius <= 0) {
      binding.promoButton.setBackgroundColor(backgroundColor)
    } else {
      val gradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
          backgroundColor,
          backgroundColor,
        ),
      )
      gradientDrawable.cornerRadius = MM_UiUtils.dpToPx(requireContext(), cornerRadius.toFloat()).toFloat()
      binding.promoButton.background = gradientDrawable
    }
    binding.promoButton.setOnClickListener {
      if (!maybeHandleButtonAction(button = promoButton)) {
        launchPurchaseFlow()
      }
    }
  }

  /**
   * In-app products show the base price plus the promo subtitle. Subscriptions with a non-empty
   * discount price use the intro-offer layout, and all others use the standard price.
   */
  private fun setupPromoPrice() {
    val promoProductDetails = this.promoProductDetails ?: return

    val promoSubtitle = promo.promoSubtitle
    val promoSubtitleText = promoSubtitle?.text

    binding.promoPriceText.setTextColor(promoSubtitle?.color?.toColor() ?: Color.BLACK)

    if (promoProductDetails.productType == BillingClient.ProductType.INAPP) {
      val basePrice = promoProductDetails.basePrice
      val regularPriceText =
        if (promoSubtitleText.isNullOrBlank()) {
          basePrice
        } else {
          "$basePrice $promoSubtitleText"
        }
      binding.promoPriceText.text = regularPriceText
    } else if (promoProductDetails.discountPrice.isNotEmpty()) {
      setupIntroPriceOffer(productDetails = promoProductDetails)
    } else {
      setupStandardPrice(productDetails = promoProductDetails)
    }
  }

  /**
   * Builds one spannable made of four parts: a struck-through full price, a bold offer price, an
   * optional bold subtitle at 70 percent size, and an optional renewal line at 70 percent size.
   * `end` tracks the length so far, and `++end` skips the one-character separator. For "$9.99" and
   * "$4.99", the spans cover 0–5 and 6–11, and the subtitle starts at 12.
   */
  private fun setupPromoPriceWithOffer(
    fullPriceText: String,
    offerPriceText: String,
    renewalTerms: String? = null
  ) {
    val spannable = SpannableStringBuilder()

    /* first span */
    var start = 0
    var end = 0
    spannable.append(
      fullPriceText,
      StyleSpan(Typeface.NORMAL),
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
    end += fullPriceText.length
    spannable.setSpan(
      ForegroundColorSpan(
        promo.promoSubtitleRegularPrice?.color?.toColor() ?: Color.BLACK,
      ),
      start,
      end,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
    spannable.setSpan(
      StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )


    /* second span */
    start = end
    spannable.append(" ")

    start = ++end
    spannable.append(
      offerPriceText,
      StyleSpan(Typeface.BOLD),
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
    end += offerPriceText.length
    spannable.setSpan(
      ForegroundColorSpan(
        promo.promoSubtitlePromoPrice?.color?.toColor() ?: Color.BLACK
      ),
      start,
      end,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )

    /* third span */
    val promoSubtitle = promo.promoSubtitle?.text
    if (!promoSubtitle.isNullOrBlank()) {
      spannable.append(" ")

      start = ++end
      spannable.append(
        promoSubtitle,
        StyleSpan(Typeface.BOLD),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
      )
      end += promoSubtitle.length
      spannable.setSpan(
        RelativeSizeSpan(0.7f),
        start, end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }

    /* fourth span */
    if (!renewalTerms.isNullOrBlank()) {
      spannable.append("\n")

      start = ++end
      spannable.append(
        renewalTerms,
        StyleSpan(Typeface.NORMAL),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
      )
      end += renewalTerms.length
      spannable.setSpan(
        RelativeSizeSpan(0.7f),
        start, end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }

    // The text is set in a posted runnable, so it appears on a later pass of the view's message
    // queue rather than immediately.
    binding.promoPriceText.post {
      binding.promoPriceText.setText(spannable, TextView.BufferType.SPANNABLE)
    }
  }

  /**
   * Hidden when the title model or its text is missing. `{PROMO_SAVINGS}` is replaced once,
   * ignoring case, with the discount percentage, or with an empty string when there is none. The
   * background always gets a 16 dp corner radius.
   */
  private fun setupPromoTitle() {
    val promoTitle = promo.promoTitle
    val promoTitleText = promoTitle?.text
    if (promoTitle == null || promoTitleText.isNullOrBlank()) {
      binding.promoTitleText.visibility = View.GONE
      return
    }
    val promoTitleText2 = binding.promoTitleText
    val textColor = promoTitle.color?.toColor() ?: Color.WHITE
    promoTitleText2.setTextColor(textColor)

    val savingsText = promo.promoProduct?.discountPercentage?.toString() ?: ""
    promoTitleText2.text = promoTitleText.replaceFirst(
      oldValue = "{PROMO_SAVINGS}",
      newValue = savingsText,
      ignoreCase = true,
    )

    val backgroundColor = promoTitle.backgroundColor?.toColor() ?: Color.BLACK
    promoTitleText2.background = GradientDrawable(
      GradientDrawable.Orientation.TOP_BOTTOM,
      intArrayOf(
        backgroundColor,
        backgroundColor,
      ),
    ).also { it.cornerRadius = MM_UiUtils.dpToPx(requireContext(), 16f).toFloat() }
  }

  /**
   * Hidden when the caller asked to hide it, or when the model or its text is missing. A tap emits
   * the restore event and then closes the dialog.
   */
  private fun setupRestoreButton() {
    val restore = promo.restore
    val restoreText = restore?.text

    if (hideRestoreButton || restore == null || restoreText.isNullOrBlank()) {
      binding.restoreButton.visibility = View.GONE
      return
    }

    binding.restoreButton.visibility = View.VISIBLE

    val textColor = restore.textColor?.toColor() ?: Color.BLACK
    binding.restoreButtonText.setTextColor(textColor)
    binding.restoreButtonText.text = restoreText

    val backgroundColor = restore.backgroundColor?.toColor() ?: Color.WHITE
    val cornerRadius = restore.cornerRadius ?: 0

    if (cornerRadius <= 0) {
      binding.restoreButton.setBackgroundColor(backgroundColor)
    } else {
      val gradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
          backgroundColor,
          backgroundColor,
        ),
      )
      gradientDrawable.cornerRadius = MM_UiUtils.dpToPx(requireContext(), cornerRadius.toFloat()).toFloat()
      binding.restoreButton.background = gradientDrawable
    }

    binding.restoreButton.setOnClickListener {
      MM_MarketingPromo.emitEvent { onRestorePurchase() }
      close()
    }
  }

  /**
   * When `calculateFullPriceForOffer` yields a price, that computed higher price is shown struck
   * through beside the real base price, both with the same period string and no renewal line. For
   * example, 4.99 at 50 percent shows 9.99 crossed out. Otherwise it shows the period price plus
   * any promo subtitle.
   */
  private fun setupStandardPrice(productDetails: ProductDetails) {
    val promoSubtitle = promo.promoSubtitle
    val promoSubtitleText = promoSubtitle?.text

    val price = productDetails.basePrice
    val priceWithQuantityText = when {
      productDetails.isBasePlanRenewsYearly -> {
        getString(R.string.mm_marketing_promo_price_yearly, price)
      }

      productDetails.isBasePlanRenewsMonthly -> {
        getString(R.string.mm_marketing_promo_price_monthly, price)
      }

      productDetails.isBasePlanRenewsWeekly -> {
        getString(R.string.mm_marketing_promo_price_weekly, price)
      }

      else -> price
    }

    val fullPriceForOffer = calculateFullPriceForOffer(
      offerPriceMicros = productDetails.basePriceMicros,
      currencyCode = productDetails.currencyCode,
      offerDiscountPercentage = promo.promoProduct?.discountPercentage,
    )
    if (!fullPriceForOffer.isNullOrBlank()) {
      val fullPriceText = when {
        productDetails.isBasePlanRenewsYearly -> {
          getString(R.string.mm_marketing_promo_price_yearly, fullPriceForOffer)
        }

        productDetails.isBasePlanRenewsMonthly -> {
          getString(R.string.mm_marketing_promo_price_monthly, fullPriceForOffer)
        }

        productDetails.isBasePlanRenewsWeekly -> {
          getString(R.string.mm_marketing_promo_price_weekly, fullPriceForOffer)
        }

        else -> fullPriceForOffer
      }
      setupPromoPriceWithOffer(
        fullPriceText = fullPriceText,
        offerPriceText = priceWithQuantityText,
      )
    } else {
      val regularPriceText =
        if (promoSubtitleText.isNullOrBlank()) {
          priceWithQuantityText
        } else {
          "$priceWithQuantityText $promoSubtitleText"
        }
      binding.promoPriceText.text = regularPriceText
    }
  }

  private fun setupSubtitle() {
    val subtitle = promo.subtitle
    if (subtitle == null) {
      binding.subtitleText.visibility = View.GONE
      return
    }
    val subtitleText = binding.subtitleText
    subtitleText.setTextColor(subtitle.color?.toColor() ?: Color.BLACK)
    subtitleText.text = subtitle.text
  }

  /**
   * The divider is hidden as soon as either link is missing. A link whose URL is null stays
   * visible, but tapping it does nothing.
   */
  private fun setupTermsAndPrivacy() {
    val textColor = promo.legalInfoLinks?.color?.toColor() ?: Color.BLACK

    binding.termsAndPrivacyDivider.setTextColor(textColor)

    // Terms of Service
    val termsOfService = promo.termsOfService
    if (termsOfService == null) {
      binding.termsOfServiceText.visibility = View.GONE
      binding.termsAndPrivacyDivider.visibility = View.GONE
    } else {
      binding.termsOfServiceText.setTextColor(textColor)
      binding.termsOfServiceText.setPaintFlags(binding.termsOfServiceText.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
      binding.termsOfServiceText.text = termsOfService.text
      binding.termsOfServiceText.setOnClickListener { view ->
        termsOfService.url?.let { url -> openInBrowser(context = view.context, url = url) }
      }
    }

    // Privacy Policy
    val privacyPolicy = promo.privacyPolicy
    if (privacyPolicy == null) {
      binding.privacyPolicyText.visibility = View.GONE
      binding.termsAndPrivacyDivider.visibility = View.GONE
    } else {
      binding.privacyPolicyText.setTextColor(textColor)
      binding.privacyPolicyText.setPaintFlags(binding.privacyPolicyText.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
      binding.privacyPolicyText.text = privacyPolicy.text
      binding.privacyPolicyText.setOnClickListener { view ->
        privacyPolicy.url?.let { url -> openInBrowser(context = view.context, url = url) }
      }
    }
  }

  /**
   * Unlike the other sections, the title has no hide branch; it is read from `promo.title`
   * directly, and its color defaults to black.
   */
  private fun setupTitle() {
    val titleText = binding.titleText
    titleText.setTextColor(promo.title.color?.toColor() ?: Color.BLACK)
    titleText.text = promo.title.text
  }
}
