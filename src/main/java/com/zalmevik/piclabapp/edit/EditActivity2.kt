/*
 * Hosts the photo editor screen: an image fragment shows the picture, and a bottom fragment
 * (filters, adjustments, overlays, fonts) is swapped in over the menu buttons and reports choices
 * back through listener lambdas set when it is created. Filter, overlay, sticker and text choices
 * are reported to the injected view model and drawn on the image fragment, the overlay layers or
 * the dynamic text and sticker layout. The view model drives undo through LiveData, emitting
 * actions that this screen reverses one by one. Locked filters, fonts and overlays open a purchase
 * dialog. Saving hides the editing controls, generates the picture on an IO coroutine tied to a
 * job cancelled in onDestroy, and restores the controls on success or failure.
 */
package com.zalmevik.piclabapp.edit

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.lifecycle.Observer

import com.zalmevik.piclabapp.Dispatcher
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.ads.banner.BannerContainerView
import com.zalmevik.piclabapp.analytics.Analytics
import com.zalmevik.piclabapp.databinding.ActivityEdit2Binding
import com.zalmevik.piclabapp.databinding.LayoutColorPickerBinding
import com.zalmevik.piclabapp.databinding.LayoutEditTextBinding
import com.zalmevik.piclabapp.databinding.LayoutTextShadowBinding
import com.zalmevik.piclabapp.edit.actions.Action
import com.zalmevik.piclabapp.edit.actions.AdjustmentDetails
import com.zalmevik.piclabapp.edit.usecases.GenerateImageUseCase
import com.zalmevik.piclabapp.filters.FiltersFragment
import com.zalmevik.piclabapp.filters.isLocked
import com.zalmevik.piclabapp.fonts.Font
import com.zalmevik.piclabapp.fonts.FontsFragment
import com.zalmevik.piclabapp.fonts.isLocked
import com.zalmevik.piclabapp.model.Filter
import com.zalmevik.piclabapp.model.FilterPackage
import com.zalmevik.piclabapp.overlays.CustomOverlay
import com.zalmevik.piclabapp.overlays.FileOverlay
import com.zalmevik.piclabapp.overlays.Overlay
import com.zalmevik.piclabapp.overlays.OverlayPack
import com.zalmevik.piclabapp.overlays.OverlaysFragment
import com.zalmevik.piclabapp.overlays.allowsBlending
import com.zalmevik.piclabapp.overlays.allowsColoring
import com.zalmevik.piclabapp.overlays.isLocked
import com.zalmevik.piclabapp.overlays.isProLocked
import com.zalmevik.piclabapp.shop.PurchaseItemDialog
import com.zalmevik.piclabapp.ui.BaseActivity
import com.zalmevik.piclabapp.ui.BaseFragment
import com.zalmevik.piclabapp.ui.DynamicSticker
import com.zalmevik.piclabapp.ui.DynamicText
import com.zalmevik.piclabapp.ui.DynamicView
import com.zalmevik.piclabapp.ui.ImageAdjustmentFragment
import com.zalmevik.piclabapp.ui.ImageFragment
import com.zalmevik.piclabapp.util.DesignUtils
import com.zalmevik.piclabapp.util.StickerUtils
import com.zalmevik.piclabapp.util.Utils
import com.zalmevik.piclabapp.util.addOnGlobalListener
import com.zalmevik.piclabapp.util.dpToPx
import com.zalmevik.piclabapp.util.exhaustive
import com.zalmevik.piclabapp.util.setMargins
import com.zalmevik.piclabapp.util.visible
import com.larswerkman.holocolorpicker.ColorPicker

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.jetbrains.anko.startActivity

import org.koin.android.ext.android.inject

import timber.log.Timber

import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt

/**
 * Implements CoroutineScope so that launch calls here run on job plus the dispatcher's IO pool,
 * and cancelling job in onDestroy stops any picture generation still running.
 */
class EditActivity2 : BaseActivity(), CoroutineScope {

    private val navigator: Navigator by inject()
    internal val editViewModel: EditViewModel by inject()

    private val dispatcher: Dispatcher by inject()
    private val generatePicture: GenerateImageUseCase by inject()
    private val analytics: Analytics by inject()

    /**
     * Evaluated once from the default display size, so a later change of display width is not
     * seen; the dynamic layout, overlay asset bitmaps and adjustForEditing all use this value.
     */
    private val deviceWidth: Int by lazy { calculateWidth() }
    /**
     * Read from the launching intent, defaulting to 3 when the extra is absent; passed to
     * ImageFragment and reused when error() relaunches the screen.
     */
    private val aspectRatio: Int by lazy { intent.getIntExtra(ASPECT_RATIO, 3) }

    /**
     * Top bar height rounded to whole pixels; adjustForEditing subtracts it from the visible
     * bottom and also reserves two of it above the text editor.
     */
    private val toolbarHeight: Int by lazy {
        resources.getDimension(R.dimen.topbar_height)
            .roundToInt()
    }

    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + dispatcher.ioPool

    /**
     * Set by fragmentTransition and not cleared when the fragment is dismissed, which is why
     * onBackPressed also checks isVisible.
     */
    var bottomFragment: BaseFragment? = null
    /**
     * Captured in setupTextAdjustment and mutated in place by adjustForEditing and
     * revertFromEditing, which reassign it to imageContainer so the new top margin takes effect.
     */
    private var imageParams: ViewGroup.MarginLayoutParams? = null

    /**
     * Stays null after recreation from saved state, because onCreate calls setupImageFragment only
     * on a fresh start; methods that need it call error() to relaunch the editor.
     */
    private var imageFragment: ImageFragment? = null

    lateinit var binding: ActivityEdit2Binding

    private lateinit var bindingTextShadowLayout: LayoutTextShadowBinding
    private lateinit var bindingEditTextLayout: LayoutEditTextBinding
    private lateinit var bindingColorPickerLayout: LayoutColorPickerBinding

    /**
     * Previews opacity live by setting the current pack's layer alpha to progress / 255f (255 is
     * fully opaque, 128 is about 0.5) and reports to the view model only when the drag stops, so
     * one opacity change is recorded per gesture.
     */
    private val overlaySeekbarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
            // With no pack selected there is no layer to fade.
            val currentOverlayPack = editViewModel.currentOverlayPack ?: return
            val view = binding.overlaysLayers.getChildAt(currentOverlayPack.layerIndex)
            view.alpha = progress / 255f
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            editViewModel.onOverlayOpacityChanged(seekBar.progress)
        }
    }

    /**
     * Tints the overlay layer and stores the chosen color in its tag, so
     * onOverlayColorPickerClicked can reopen the picker at the last color.
     */
    private val overlayColorListener = ColorPicker.OnColorChangedListener { color ->
        val overlay = binding.overlaysLayers.getChildAt(3) as ImageView
        overlay.setColorFilter(color)
        overlay.tag = color
    }

    /**
     * Bound to the shared picker for text labels and PDF stickers; it colors whichever dynamic
     * view is selected when the color changes, and a white pick also sets the SV bar value to 1.
     */
    private val dynamicViewColorListener = ColorPicker.OnColorChangedListener { color ->
        binding.dynamicViewLayout
            .selectedDynamicView
            ?.setColor(color)
        if (color == Color.WHITE) {
            bindingColorPickerLayout.svbar.setValue(1f)
        }
    }

    /**
     * Read from the ads manager on each access, so the banner, sharing and purchase-dialog paths
     * see the current ad state.
     */
    private val isAdEnabled: Boolean
        get() = adsManager.isAdsEnabled

    /**
     * Drops the ad-height bottom margin from every bottom panel; the shadow layout keeps its -48dp
     * top margin in both ad states.
     */
    private fun adjustForAdDisabled() {
        binding.fragmentContainer.setMargins(0, 0, 0, 0)
        binding.buttonsLayout.setMargins(0, 0, 0, 0)
        bindingColorPickerLayout.colorPickerLayout.setMargins(0, 0, 0, 0)
        bindingEditTextLayout.textEditLayout.setMargins(0, 0, 0, 0)
        bindingTextShadowLayout.shadowLayout
            .setMargins(0, (-48).dpToPx(this), 0, 0)
    }

    /**
     * Lifts every bottom panel by the ad height so the banner doesn't cover them; setupBanner's
     * listener chooses between this and adjustForAdDisabled.
     */
    private fun adjustForAdEnabled() {
        val adHeight = resources.getDimensionPixelSize(R.dimen.ad_height)
        binding.fragmentContainer.setMargins(0, 0, 0, adHeight)
        binding.buttonsLayout.setMargins(0, 0, 0, adHeight)
        bindingColorPickerLayout.colorPickerLayout.setMargins(0, 0, 0, adHeight)
        bindingEditTextLayout.textEditLayout.setMargins(0, 0, 0, adHeight)
        bindingTextShadowLayout.shadowLayout
            .setMargins(0, (-48).dpToPx(this), 0, adHeight)
    }

    /**
     * Shifts the image up when the selected dynamic view would end up under the opening text
     * editor. Example: rect.bottom 1800 and toolbar 100 give usableHeight 1700; view bottom 2600,
     * device width 1080 and inner height 200 give bottomMostPoint 2600 - 1080 + 100 = 1620; 1700 -
     * 200 - 1620 = -120, which becomes the image's top margin. A result of zero or more leaves the
     * image where it is.
     */
    private fun adjustForEditing(
        rect: Rect,
        dynamicView: DynamicView
    ) {
        val usableHeight = rect.bottom - toolbarHeight
        val bottomSpaceRequiredAboveEdit = toolbarHeight * 2
        val bottomMostPoint = dynamicView.bottom - deviceWidth + dynamicView.insideView.height / 2
        val amountOfSpaceLeftOnScreenAfterEditTextOpens =
            usableHeight - bottomSpaceRequiredAboveEdit - bottomMostPoint
        val imageParams = imageParams

        if (imageParams != null) {
            // Applied only while the margin is still 0, so repeated editor openings don't push the
            // image up further; revertFromEditing resets it to 0.
            if (imageParams.topMargin == 0 && amountOfSpaceLeftOnScreenAfterEditTextOpens < 0) {
                imageParams.topMargin = imageParams.topMargin + amountOfSpaceLeftOnScreenAfterEditTextOpens

                binding.imageContainer.layoutParams = imageParams
            }
        }
    }

    /**
     * Asks before leaving; "yes" navigates home through the navigator, while "no" just closes the
     * dialog and keeps the edits.
     */
    private fun alertExit() {
        AlertDialog.Builder(this)
            .setMessage(R.string.are_you)
            .setPositiveButton(R.string.yes, { _, _ ->
                navigator.showHome(this, true)
            })
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * Drawing is left to the overlay's own placer with the custom overlays layer as target;
     * removeOverlay clears that whole layer on undo.
     */
    private fun <T> applyCustomOverlay(overlay: CustomOverlay<T>) {
        overlay.overlayPlacer.apply {
            applyOverlay(overlay, binding.customOverlaysLayer)
        }.run { }

    }

    /**
     * Index 0 clears the overlay with a null bitmap; any other index n loads the (n-1)th entry
     * listed in the pack's "big" asset folder, scaled to a deviceWidth square, so index 2 loads
     * the second entry. Packs that allow blending blend the bitmap into the image itself; the
     * others set it on the pack's own layer view.
     */
    private fun applyFileOverlay(overlay: FileOverlay) {
        val index = overlay.index
        val pack = editViewModel.currentOverlayPack ?: return
        val packPath = "${pack.path}big"
        // An unreadable asset folder is logged and the overlay is skipped without any message to
        // the user.
        val overlays = try {
            assets.list(packPath)
        } catch (e: Throwable) {
            Timber.e(e)
            return
        }

        // Without the image fragment nothing can be drawn, so the editor is relaunched.
        if (imageFragment == null) {
            error()
            return
        }

        val bitmap =
            if (index == 0) {
                null
            } else {
                DesignUtils.getBitmapFromAsset(this, "$packPath/${overlays?.get(index - 1) ?: ""}", deviceWidth, deviceWidth)
            }

        if (pack.allowsBlending()) {
            imageFragment?.blendBitmap(bitmap)
        } else {
            val view = binding.overlaysLayers.getChildAt(pack.layerIndex)
            (view as? ImageView)?.setImageBitmap(bitmap)
        }
    }

    /**
     * The view model is told only when the filter differs from the current one, yet the filter is
     * reapplied every time, so an opacity change on the same filter is drawn but not reported. A
     * filter from a locked pack is still previewed and then opens the purchase dialog, whose
     * dismissal reverts it.
     */
    internal fun applyFilter(
        pack: FilterPackage?,
        filter: Filter,
        opacity: Int
    ) {
        if (editViewModel.currentFilter != filter) {
            editViewModel.onFilterSelected(pack, filter, opacity)
        }

        if (imageFragment == null) {
            error()
            return
        }

        imageFragment?.applyFilter(filter.filterName, opacity)
        if (needsToPurchaseFilter(pack, filter)) {
            showFilterPurchaseScreen(pack)
        }
    }

    /**
     * The selection is reported before the lock checks run, so the view model's current overlay
     * changes even when purchase is required. A locked overlay asks for the "overlays2" product.
     * In a pro-locked pack index 0 still goes through, while any other index opens the purchase
     * dialog with a null product id.
     */
    internal fun applyOverlay(overlay: Overlay) {
        editViewModel.onOverlaySelected(overlay)

        if (overlay.isLocked(this)) {
            showOverlayPurchaseScreen("overlays2")
            return
        }

        val currentCategory = editViewModel.currentOverlayPack
        if (currentCategory != null && currentCategory.isProLocked(this) && overlay.index > 0) {
            showOverlayPurchaseScreen()
            return
        }

        val fragment = bottomFragment as? OverlaysFragment
        fragment?.setSeekBarPosition(editViewModel.currentOverlayOpacity)
        // The color button is shown only for packs that allow coloring; onFragmentDismissed hides
        // it again.
        if (editViewModel.currentOverlayPack?.allowsColoring() == true) {
            binding.buttonOverlayColorPicker.visibility = View.VISIBLE
        }

        doApplyOverlay(overlay)
    }

    /**
     * Reads the layout's selected view right after adding and reports it as the new sticker; the
     * cast expects the add to have left that sticker selected.
     */
    private fun applySticker(sticker: File) {
        binding.dynamicViewLayout.addDynamicSticker(sticker)
        binding.dynamicViewLayout
            .selectedDynamicView
            ?.let { editViewModel.onStickerAdded(it as DynamicSticker) }
    }

    /**
     * Takes the default display size in pixels and keeps only the width.
     */
    private fun calculateWidth(): Int {
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }

    /**
     * Reverses prepareForPrint after generation succeeds or fails: buttons, top bar, next button
     * and the label's dismiss control come back, the banner returns only when ads are enabled, and
     * the dynamic layout's top margin is reset to 0.
     */
    private fun cleanupAfterPrint() {
        binding.progressBar.visibility = View.GONE
        binding.piclabLabelView.setDismissEnabled()
        binding.buttonsLayout.visibility = View.VISIBLE
        binding.next.isClickable = true
        binding.topbar.visibility = View.VISIBLE
        binding.bannerContainer.visibility = if (isAdEnabled) View.VISIBLE else View.GONE
        val params = binding.dynamicViewLayout.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = 0
        binding.dynamicViewLayout.layoutParams = params
    }

    /**
     * Dispatches on the two overlay subtypes; file overlays are loaded from assets, custom ones
     * draw themselves.
     */
    private fun doApplyOverlay(overlay: Overlay) = when (overlay) {
        is FileOverlay -> applyFileOverlay(overlay)
        is CustomOverlay<*> -> applyCustomOverlay(overlay)
    }.exhaustive

    /**
     * Replaces the bottom container with slide animations both ways and adds the change to the
     * back stack; commitAllowingStateLoss lets it run even after state has been saved. The commit
     * is asynchronous, so the action wiring listeners runs before the fragment is attached. The
     * menu buttons stay hidden until onFragmentDismissed.
     */
    private fun <T : BaseFragment> fragmentTransition(
        fragment: T,
        action: ((T) -> Unit)? = null
    ) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.animator.slide_up,
                R.animator.slide_down,
                R.animator.slide_up,
                R.animator.slide_down
            )
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()

        bottomFragment = fragment
        binding.buttonsLayout.visibility = View.INVISIBLE
        action?.invoke(fragment)
    }

    /**
     * A null pack never needs a purchase, and "No Filter" stays free even in a locked pack; for
     * example a locked pack with filter "No Filter" gives false.
     */
    private fun needsToPurchaseFilter(
        pack: FilterPackage?,
        filter: Filter?
    ) = pack != null && pack.isLocked(this) && filter?.filterName != "No Filter"

    private fun onAdjustClicked() {
        fragmentTransition(ImageAdjustmentFragment(), AdjustFragmentConfigurer(this))
    }

    private fun onBackClicked() {
        alertExit()
    }

    /**
     * A filter from a locked pack that is still applied at save time reopens its purchase dialog
     * instead of saving.
     */
    private fun onConfirmClicked() {
        if (needsToPurchaseFilter(editViewModel.currentFilterPack, editViewModel.currentFilter)) {
            showFilterPurchaseScreen(editViewModel.currentFilterPack)
        } else {
            saveImage()
        }
    }

    private fun onCropClicked() {
        navigator.cropImageBeingEdited(this, binding.imageContainer)
    }

    /**
     * Double tap on text focuses it by its index; on a sticker it binds the shared picker to the
     * dynamic-view listener and opens it at the sticker's color. Other view types are ignored.
     */
    private fun onDynamicViewDoubleTap(dynamicView: DynamicView) {
        if (dynamicView is DynamicText) {
            binding.dynamicViewLayout.focusDynamicView(dynamicView.index)
        } else if (dynamicView is DynamicSticker) {
            bindingColorPickerLayout.colorPicker.setOnColorChangedListener(dynamicViewColorListener)
            bindingColorPickerLayout.colorPicker.color = dynamicView.color
            bindingColorPickerLayout.colorPickerLayout.visibility = View.VISIBLE
        }

    }

    /**
     * Hides both panels that only apply to a focused view.
     */
    internal fun onDynamicViewUnfocused() {
        bindingColorPickerLayout.colorPickerLayout.visibility = View.GONE
        bindingTextShadowLayout.shadowLayout.visibility = View.GONE
    }

    /**
     * Logs the error, shows a short retry toast and restores the UI that prepareForPrint hid.
     */
    internal fun onFailure(exception: Throwable) {
        Timber.e(exception)
        Toast.makeText(this, R.string.error_try_again, Toast.LENGTH_SHORT).show()
        cleanupAfterPrint()
    }

    private fun onFiltersClicked() {
        fragmentTransition(FiltersFragment.newInstance()) {
            it.listener = ::applyFilter
        }
    }

    /**
     * A locked font opens the purchase dialog; otherwise the font path reaches the selection only
     * if it is text, so a selected sticker or no selection does nothing.
     */
    internal fun onFontSelected(font: Font) {
        if (font.isLocked(this@EditActivity2)) {
            showFontPurchaseScreen()
        } else {
            binding.dynamicViewLayout
                .selectedDynamicView
                ?.let { it as? DynamicText }
                ?.setDynamicTextFontType(font.path)
        }
    }

    /**
     * "Rotation" first resets the image container's left and top margins to 0; every adjustment
     * name, rotation included, is then passed to the image fragment with its value.
     */
    internal fun onImageAdjustmentChanged(
        imageAdjustmentFilter: String,
        newValue: Int
    ) {
        if (imageAdjustmentFilter == "Rotation") {
            val params = binding.imageFragmentContainer.layoutParams as RelativeLayout.LayoutParams
            params.leftMargin = 0
            params.topMargin = 0
            binding.imageFragmentContainer.layoutParams = params
        }
        imageFragment?.applyFilter(imageAdjustmentFilter, newValue)
    }

    /**
     * With nothing selected a tap on the image toggles the pencil button; otherwise the tap only
     * clears the selection.
     */
    private fun onImageClicked() {
        if (binding.dynamicViewLayout.selectedDynamicView == null) {
            binding.buttonPencil.visible = !binding.buttonPencil.visible
        } else {
            unfocusDynamicViews()
        }
    }

    /**
     * Both the text editor and the shadow panel are pointed at the same label, so their changes go
     * to it.
     */
    internal fun onLabelFocused(label: DynamicText) {
        bindingEditTextLayout.textEditLayout.currentLabel = label
        bindingTextShadowLayout.shadowLayout.currentLabel = label
    }

    /**
     * Rebinds the shared picker to the overlay listener, replacing any dynamic-view listener, and
     * starts from the color kept in the layer's tag, or white if none was stored yet.
     */
    private fun onOverlayColorPickerClicked() {
        bindingColorPickerLayout.colorPicker.setOnColorChangedListener(overlayColorListener)
        val color: Int = binding.overlaysLayers.getChildAt(3).tag as? Int ?: Color.WHITE
        bindingColorPickerLayout.colorPicker.color = color
        bindingColorPickerLayout.colorPickerLayout.visibility = View.VISIBLE
    }

    /**
     * The fragment's seek bar previews opacity here, a tapped overlay goes through applyOverlay's
     * lock checks, and pack changes go straight to the view model.
     */
    private fun onOverlaysClicked() {
        fragmentTransition(OverlaysFragment()) {
            it.onSeekBarChangeListener = overlaySeekbarListener
            it.onOverlaySelectedListener = ::applyOverlay
            it.onOverlayPackSelectedListener = editViewModel::onOverlayPackSelected
        }
    }

    /**
     * Restores the UI and shares; with ads enabled sharing waits for the ads manager's callback,
     * whose two arguments are ignored.
     */
    internal fun onPictureGenerated() {
        cleanupAfterPrint()

        if (isAdEnabled) {
            adsManager.onShareClicked { _, _ ->
                navigator.sharePicture(this)
            }
        } else {
            navigator.sharePicture(this)
        }

    }

    /**
     * Only PDF sources keep the picker: a non-PDF sticker hides it, while a PDF sticker updates an
     * already open picker to its color. The cast requires the sticker's source to be a String.
     */
    internal fun onStickerFocused(sticker: DynamicSticker) {
        val isPdf = StickerUtils.isPdf(sticker.source as String)
        if (!isPdf) {
            bindingColorPickerLayout.colorPickerLayout.visibility = View.GONE
        } else if (bindingColorPickerLayout.colorPickerLayout.visibility == View.VISIBLE) {
            bindingColorPickerLayout.colorPicker.color = sticker.color
        }
    }

    private fun onStickersClicked() {
        navigator.pickSticker(this)
    }

    /**
     * When the layout refuses more text, the button opens the font options instead.
     */
    internal fun onTextClicked() {
        if (binding.dynamicViewLayout.canAddNewText()) {
            binding.dynamicViewLayout.addDynamicText()
            binding.dynamicViewLayout
                .selectedDynamicView
                ?.let { editViewModel.onTextAdded(it as DynamicText) }
        } else {
            showFontOptions()
        }
    }

    /**
     * Hides whatever must not be captured or pressed during generation, clears the selection,
     * stops drawing, and makes the next button unclickable so a second save can't start meanwhile.
     */
    private fun prepareForPrint() {
        binding.progressBar.visibility = View.VISIBLE
        binding.piclabLabelView.prepareForPrint()
        unfocusDynamicViews()
        binding.buttonPencil.visibility = View.GONE
        binding.colorPalette.visibility = View.GONE
        binding.buttonsLayout.visibility = View.INVISIBLE
        binding.buttonUndo.visibility = View.GONE
        binding.drawingView.setDrawingEnabled(false)
        binding.bannerContainer.visibility = View.GONE
        binding.next.isClickable = false
        binding.topbar.visibility = View.INVISIBLE
    }

    /**
     * Reverts by applying the adjustment again with the value it had before the change, the third
     * component of the details.
     */
    private fun removeAdjustment(details: AdjustmentDetails) {
        val (filter, _, previousValue) = details
        imageFragment?.applyFilter(filter, previousValue)
    }

    /**
     * Reverts to "No Filter" at 50, the same name that needsToPurchaseFilter treats as free.
     */
    private fun removeFilter() {
        imageFragment?.applyFilter("No Filter", 50)
    }

    /**
     * Mirrors applyFileOverlay for file overlays by clearing either the blend or the pack's layer;
     * for custom overlays it empties the whole custom layer, removing every custom overlay placed
     * there.
     */
    private fun removeOverlay(
        pack: OverlayPack,
        overlay: Overlay
    ) {
        if (overlay is FileOverlay) {
            if (pack.allowsBlending()) {
                imageFragment?.blendBitmap(null)
            } else {
                val child = binding.overlaysLayers.getChildAt(pack.layerIndex)
                (child as? ImageView)?.setImageBitmap(null)
            }
        } else {
            binding.customOverlaysLayer.removeAllViews()
        }
    }

    private fun removeSticker(sticker: DynamicSticker) {
        binding.dynamicViewLayout.removeDynamicView(sticker)
    }

    private fun removeText(text: DynamicText) {
        binding.dynamicViewLayout.removeDynamicView(text)
    }

    /**
     * Acts only while neither the color picker nor the shadow panel is open, so the label stays
     * focused and the image stays shifted while either panel is in use; otherwise it clears focus
     * and resets the image's top margin to 0.
     */
    private fun revertFromEditing() {
        if (!bindingColorPickerLayout.colorPickerLayout.visible && !bindingTextShadowLayout.shadowLayout.visible) {
            unfocusDynamicViews()
            imageParams
                ?.apply { topMargin = 0 }
                ?.run { binding.imageContainer.layoutParams = this }
                ?.run { }
        }
    }

    /**
     * Copies the property into a local so the coroutine sees a non-null value; the UI is hidden
     * first on the calling thread, then the use case runs with a SaveResultHandler bound to this
     * activity.
     */
    private fun saveImage() {
        val imageFragment = imageFragment
        if (imageFragment == null) {
            error()
            return
        }

        prepareForPrint()

        // Runs on job plus the IO pool, so onDestroy's cancel stops it.
        launch(coroutineContext) {
            generatePicture(imageFragment, binding.imageContainer, SaveResultHandler(this@EditActivity2))
        }
    }

    /**
     * Owning any one of the four products hides the watermark label; otherwise it is shown,
     * dismissable and opens the shop when tapped, with the tap tracked. Called from onResume, so a
     * purchase made elsewhere applies on return.
     */
    private fun setPiclabLabelVisibility() {
        if (hasProduct("fonts")
            || hasProduct("overlays")
            || hasProduct("everything")
            || hasProduct("watermark")
        ) {
            binding.piclabLabelView.visibility = View.GONE
        } else {
            binding.piclabLabelView.visibility = View.VISIBLE
            binding.piclabLabelView.setDismissEnabled()
            binding.piclabLabelView.setOnClickListener {
                analytics.trackRemoveWatermarkClicked()
                navigator.showShop(this)
            }
        }
    }

    /**
     * Bottom margins follow the banner's reported ad state.
     */
    private fun setupBanner() {
        binding.bannerContainer.listener = object : BannerContainerView.AdStateListener {
            override fun adsDisabled() {
                adjustForAdDisabled()
            }

            override fun adsEnabled() {
                adjustForAdEnabled()
            }
        }
    }

    /**
     * The first stroke reveals the undo button. The pencil toggles drawing mode: when turned on,
     * its background becomes a round swatch in the brush color and the palette is shown; when
     * turned off, both revert.
     */
    private fun setupDrawing() {
        binding.drawingView.color = DEFAULT_BRUSH_COLOR
        binding.drawingView.setOnDrawListener { binding.buttonUndo.visibility = View.VISIBLE }
        binding.buttonUndo.setOnClickListener {
            if (binding.drawingView.hasUndo()) {
                binding.drawingView.undo()
            } else {
                binding.drawingView.visibility = View.GONE
            }
        }
        binding.buttonPencil.setOnClickListener {
            if (binding.drawingView.isDrawingEnabled) {
                binding.drawingView.setDrawingEnabled(false)
                binding.buttonPencil.setBackgroundResource(R.drawable.pencil_button_normal)
                binding.buttonPencil.setImageBitmap(null)
                binding.colorPalette.visibility = View.GONE
            } else {
                binding.drawingView.setDrawingEnabled(true)
                binding.buttonPencil.setBackgroundResource(R.drawable.round_button)
                (binding.buttonPencil.background as GradientDrawable).setColor(binding.drawingView.color)
                binding.buttonPencil.setImageResource(R.drawable.pencil)
                binding.colorPalette.visibility = View.VISIBLE
            }
        }
        // The safe cast skips the swatch while the pencil still has its normal background; the
        // brush color changes either way.
        binding.colorPalette.setOnColorChangedListener { color ->
            (binding.buttonPencil.background as? GradientDrawable)?.setColor(color)
            binding.drawingView.color = color
        }
    }

    /**
     * Routes double taps, focus and unfocus events from the layout back into this activity and
     * gives it the device width.
     */
    private fun setupDynamicLayout() {
        binding.dynamicViewLayout.doubleTapListener = DynamicView.OnDoubleTapListener { this@EditActivity2.onDynamicViewDoubleTap(it) }
        binding.dynamicViewLayout.deviceWidth = deviceWidth
        binding.dynamicViewLayout.onStickerFocused = { this@EditActivity2.onStickerFocused(it) }
        binding.dynamicViewLayout.onLabelFocused = { this@EditActivity2.onLabelFocused(it) }
        binding.dynamicViewLayout.onUnfocused = { this@EditActivity2.onDynamicViewUnfocused() }
    }

    /**
     * Unlike fragmentTransition this uses plain commit and no back stack, so back never removes
     * the image fragment.
     */
    private fun setupImageFragment() {
        imageFragment = ImageFragment.newInstance(aspectRatio)
        val fragment = imageFragment ?: return
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.imageFragmentContainer, fragment)
            .commit()
    }

    private fun setupMenuButtons() {
        binding.buttonText.setOnClickListener { onTextClicked() }
        binding.buttonStickers.setOnClickListener { onStickersClicked() }
        binding.buttonFilters.setOnClickListener { onFiltersClicked() }
        binding.buttonAdjust.setOnClickListener { onAdjustClicked() }
        binding.buttonOverlays.setOnClickListener { onOverlaysClicked() }
        binding.buttonCrop.setOnClickListener { onCropClicked() }
    }

    /**
     * The SV bar is attached to the shared picker once; confirm only hides the panel, since colors
     * are applied live by whichever listener is bound.
     */
    private fun setupOverlayColoring() {
        bindingColorPickerLayout.colorPicker.setShowOldCenterColor(false)
        bindingColorPickerLayout.colorPicker.addSVBar(bindingColorPickerLayout.svbar)
        binding.buttonOverlayColorPicker.setOnClickListener { onOverlayColorPickerClicked() }
        bindingColorPickerLayout.colorPickerConfirm.setOnClickListener {
            bindingColorPickerLayout.colorPickerLayout.visibility = View.GONE
        }
    }

    /**
     * Runs on every global layout of the image container and places the watermark label near the
     * image's bottom-right corner. Offsets center the fragment container inside imageContainer;
     * widths 1080 and 1000 give xOffset 40, so leftMargin is 40 + image right - label width -
     * 10dp. Nothing changes until the fragment's view and its image exist.
     */
    private fun setupPiclabLabelPosition() {
        val border = binding.imageContainer
        val xOffset = (border.width - binding.imageFragmentContainer.width) / 2
        val latestYOffset = (border.height - binding.imageFragmentContainer.height) / 2
        if (imageFragment != null
            && imageFragment?.view != null
            && imageFragment?.view?.findViewById<View?>(R.id.image) != null
        ) {
            val imageOfImageFragmentContainer: View = imageFragment?.view?.findViewById(R.id.image)!!
            val params = binding.piclabLabelView.layoutParams as RelativeLayout.LayoutParams
            // Keep the label above the menu buttons when the image reaches below them
            if (imageOfImageFragmentContainer.bottom > binding.buttonsLayout.top) {
                params.topMargin = latestYOffset + binding.buttonsLayout.top - binding.piclabLabelView.height - DesignUtils.dpToPx(this, 96)
            } else {
                params.topMargin = latestYOffset + imageOfImageFragmentContainer.bottom - binding.piclabLabelView.height - DesignUtils.dpToPx(this, 16)
            }
            params.leftMargin = xOffset + imageOfImageFragmentContainer.right - binding.piclabLabelView.width - DesignUtils.dpToPx(this, 10)
            binding.piclabLabelView.layoutParams = params
        }
    }

    /**
     * Keeps imageContainer's params for adjustForEditing, then wires the text editor: opening it
     * hides the other panels and may shift the image, the color and shadow buttons open their
     * panels for the label, and done restores layout and focus. Both panels are initialized after
     * their callbacks are set.
     */
    private fun setupTextAdjustment() {
        imageParams = binding.imageContainer.layoutParams as ViewGroup.MarginLayoutParams
        bindingEditTextLayout.textEditLayout.onTextEditEnabled = { rect ->
            bindingColorPickerLayout.colorPickerLayout.visibility = View.GONE
            bindingTextShadowLayout.shadowLayout.visibility = View.GONE
            binding.dynamicViewLayout
                .selectedDynamicView
                ?.let { adjustForEditing(rect, it) }
                ?.run { }
        }
        bindingEditTextLayout.textEditLayout.onTextEditDisabled = { revertFromEditing() }
        bindingEditTextLayout.textEditLayout.onColorPickerClicked = { label ->
            bindingColorPickerLayout.colorPicker.setOnColorChangedListener(dynamicViewColorListener)
            bindingColorPickerLayout.colorPicker.color = label.color
            bindingColorPickerLayout.colorPickerLayout.visibility = View.VISIBLE
        }
        bindingEditTextLayout.textEditLayout.onShadowClicked = {
            Utils.hideSoftKeyboard(bindingEditTextLayout.textEditLayout)
            bindingTextShadowLayout.shadowLayout.visibility = View.VISIBLE
            bindingTextShadowLayout.shadowLayout.onEnabled()
        }
        bindingEditTextLayout.textEditLayout.onDone = {
            revertFromEditing()
            unfocusDynamicViews()
        }
        bindingEditTextLayout.textEditLayout.initialize()
        bindingTextShadowLayout.shadowLayout.initialize()
    }

    /**
     * The view model owns undo state: it drives the button's visibility, with null meaning hidden,
     * and emits each action to reverse, which undo() handles.
     */
    private fun setupUndo() {
        editViewModel.undoButtonVisibible.observe(this, Observer { visible ->
            binding.buttonUndo.visible = visible ?: false
        })
        editViewModel.undoAction.observe(this, Observer { it?.let(::undo) })
        binding.buttonUndo.setOnClickListener {
            // Drawing strokes are undone first, then the recorded edit actions
            if (binding.drawingView.isDrawingEnabled && binding.drawingView.hasUndo()) {
                binding.drawingView.undo()
            } else {
                editViewModel.onUndoClicked()
            }
        }
    }

    /**
     * A dialog already added under the tag blocks a second one, and a null pack shows nothing. The
     * dismiss listener doesn't check whether anything was bought; it reverts to no filter, after
     * the ads manager's callback when ads are on.
     */
    private fun showFilterPurchaseScreen(
        filter: FilterPackage?
    ) {
        val fragment =
            supportFragmentManager.findFragmentByTag("filter_purchasing")
        if (fragment != null && fragment.isAdded) {
            return
        }

        if (filter == null) {
            return
        }

        val fragmentInstance =
            PurchaseItemDialog.newInstance(
                filter.purchaseId,
                filter.name,
                filter.imgResId
            )
        fragmentInstance.setOnDismissListener {
            if (isAdEnabled) {
                adsManager.onFilterShopScreenDismissed { _, _ -> removeFilter() }
            } else {
                removeFilter()
            }
        }
        fragmentInstance.show(supportFragmentManager, "filter_purchasing")
    }

    /**
     * Opens the fonts panel; each font choice goes through the lock check in onFontSelected.
     */
    private fun showFontOptions() {
        fragmentTransition(FontsFragment.newInstance()) {
            it.onFontSelected = ::onFontSelected
            it.onFontOpacityAdjusted = FontAlphaLambda(this)
        }
    }

    /**
     * The tag check keeps repeated taps from stacking a second font dialog.
     */
    private fun showFontPurchaseScreen() {
        val fragment = supportFragmentManager.findFragmentByTag("font_purchasing")
        if (fragment != null && fragment.isAdded) {
            return
        }

        PurchaseItemDialog.newInstance("fonts2", getString(R.string.all_fonts), R.drawable.ic_shop_fonts)
            .show(supportFragmentManager, "font_purchasing")
    }

    /**
     * Called with the "overlays2" sku for a locked overlay and with null from the pro-locked pack
     * path; the tag check prevents duplicates.
     */
    private fun showOverlayPurchaseScreen(sku: String? = null) {
        val fragment = supportFragmentManager.findFragmentByTag("overlay_purchasing")
        if (fragment != null && fragment.isAdded) {
            return
        }

        PurchaseItemDialog.newInstance(sku, getString(R.string.all_overlays), R.drawable.ic_shop_overlays)
            .show(supportFragmentManager, "overlay_purchasing")
    }

    /**
     * Reverses one action emitted by the view model; each branch undoes the way that kind of edit
     * was applied.
     */
    private fun undo(action: Action) {
        when (action) {
            is Action.Text -> removeText(action.text)
            is Action.Sticker -> removeSticker(action.sticker)
            is Action.Filter -> removeFilter()
            is Action.Adjustment -> removeAdjustment(action.details)
            is Action.Overlay -> removeOverlay(action.pack, action.overlay)
        }.exhaustive
    }

    /**
     * Focusing index -1 is how this screen clears the selection.
     */
    internal fun unfocusDynamicViews() {
        focusDynamicView(-1)
    }

    /**
     * Relaunches a fresh editor with the same aspect ratio and finishes this one, so current edits
     * are lost.
     */
    fun error() {
        edit(this, aspectRatio)
        finish()
    }

    fun focusDynamicView(dynamicViewIndex: Int) {
        binding.dynamicViewLayout.focusDynamicView(dynamicViewIndex)
    }

    fun getGridImageView(): ImageView = binding.gridImageView

    // region Lifecycle methods

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only results the navigator turns into a sticker file are applied; for any other result
        // it yields null and nothing happens.
        super.onActivityResult(requestCode, resultCode, data)
        navigator.selectedSticker(requestCode, resultCode, data)?.let { applySticker(it) }
    }

    /**
     * Checks in order: an open bottom panel, then a focused dynamic view, then the exit dialog. If
     * the panel handles back itself, the focus and exit checks still run. super is never called,
     * so back never closes the activity directly.
     */
    override fun onBackPressed() {
        // A visible bottom fragment that doesn't consume the back press is dismissed
        if (bottomFragment != null && bottomFragment?.isVisible == true) {
            if (bottomFragment?.onBackPressed() == false) {
                bottomFragment?.dismissFragment()
                return
            }
        }
        if (binding.dynamicViewLayout.selectedDynamicView != null) {
            unfocusDynamicViews()
        } else {
            alertExit()
        }
    }

    /**
     * Child bindings are cached before the setup calls that use them. The image fragment is
     * created only on a fresh start, leaving imageFragment null after recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEdit2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        bindingTextShadowLayout = binding.shadowLayout
        bindingEditTextLayout = binding.textEditLayout
        bindingColorPickerLayout = binding.colorPickerLayout

        if (savedInstanceState == null) {
            setupImageFragment()
        }

        binding.title.setText(R.string.edit)
        binding.imageFragmentContainer.addOnGlobalListener { setupPiclabLabelPosition() }
        binding.imageFragmentContainer.setOnClickListener { onImageClicked() }
        binding.next.setOnClickListener { this@EditActivity2.onConfirmClicked() }
        binding.back.setOnClickListener { this@EditActivity2.onBackClicked() }
        setupMenuButtons()
        setupDynamicLayout()
        setupDrawing()
        setupTextAdjustment()
        setupOverlayColoring()
        setupUndo()
        setupBanner()
    }

    /**
     * Cancelling job stops any generation launched from saveImage.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    fun onDynamicViewRemoved() {
        binding.dynamicViewLayout.onDynamicViewRemoved()
    }

    /**
     * Counterpart of fragmentTransition: shows the menu buttons again and hides the overlay color
     * button.
     */
    fun onFragmentDismissed() {
        binding.buttonsLayout.visibility = View.VISIBLE
        binding.buttonOverlayColorPicker.visibility = View.GONE
    }

    /**
     * Same product ids as setPiclabLabelVisibility; any other purchase leaves the label as it is.
     */
    override fun onPurchased(purchaseId: String) {
        when (purchaseId) {
            "watermark", "fonts", "everything", "overlays" -> binding.piclabLabelView.visibility = View.GONE
        }
    }

    /**
     * Re-evaluates the watermark label on every return to the screen.
     */
    override fun onResume() {
        super.onResume()
        setPiclabLabelVisibility()
    }

    // endregion

    // region Companion
    companion object {

        /**
         * Loads the native library once, when the class is initialized, before any instance is
         * created.
         */
        init {
            System.loadLibrary("NativeImageProcessor")
        }

        private const val ASPECT_RATIO = "aspectRatio"
        private const val DEFAULT_BRUSH_COLOR = Color.GREEN

        /**
         * Starts the editor with the aspect ratio extra; the aspectRatio property falls back to 3
         * when no value is found.
         */
        fun edit(
            context: Context,
            aspectRatio: Int? = null
        ) = context.startActivity<EditActivity2>(ASPECT_RATIO to aspectRatio)

    }
    // endregion
}
