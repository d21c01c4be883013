/*
 * Hosts the email collection view in a non-cancelable, full-width dialog, for one of four UI types
 * chosen by the companion factories. A factory stores the type and config in fields, and onCreate
 * hands them to a fragment-scoped view model. The dialog, layout and view setup all read them back
 * from that view model. The fragment registers as an events listener once its view is set up and
 * unregisters when the view is destroyed. An onClosed event is what dismisses it, since back
 * presses and outside taps cannot.
 */
package io.torverel.email.collection.ui

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import io.torverel.email.collection.MM_EmailCollection
import io.torverel.email.collection.R
import io.torverel.email.collection.databinding.MmEmailCollectionDialogFragmentBinding
import io.torverel.email.collection.model.MM_EmailCollectionConfig
import io.torverel.email.collection.model.MM_EmailCollectionUiType

internal class EmailCollectionDialogFragment : DialogFragment(), MM_EmailCollection.EventsListener {

    companion object {

        /**
         * Sets the fields directly rather than through arguments, so only an instance built here
         * has them; an instance the system re-creates starts with both null.
         */
        private fun newInstance(
            uiType: MM_EmailCollectionUiType,
            config: MM_EmailCollectionConfig
        ) = EmailCollectionDialogFragment().apply {
            this.argUiType = uiType
            this.argConfig = config
        }

        fun newInstanceInAppPopup(config: MM_EmailCollectionConfig) =
            newInstance(MM_EmailCollectionUiType.IN_APP, config)

        fun newInstanceInAppPopupDialog(config: MM_EmailCollectionConfig) =
            newInstance(MM_EmailCollectionUiType.IN_APP_DIALOG, config)

        fun newInstanceOnboarding(config: MM_EmailCollectionConfig) =
            newInstance(MM_EmailCollectionUiType.ONBOARDING, config)

        fun newInstancePreDiscount(config: MM_EmailCollectionConfig) =
            newInstance(MM_EmailCollectionUiType.PRE_DISCOUNT, config)
    }

    // <editor-fold desc="Members: Private">

    private var _binding: MmEmailCollectionDialogFragmentBinding? = null

    private var argConfig: MM_EmailCollectionConfig? = null

    private var argUiType: MM_EmailCollectionUiType? = null

    // </editor-fold>

    // <editor-fold desc="Members: Private">

    private lateinit var viewModel: EmailCollectionDialogViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    // </editor-fold>

    // <editor-fold desc="OVERRIDE METHODS - DialogFragment">

    override fun getTheme() = R.style.email_collection_dialog_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        // Scoped to this fragment, so the view model and what init gave it outlive a configuration
        // change.
        viewModel = ViewModelProvider(this)[EmailCollectionDialogViewModel::class.java]
        viewModel.init(argUiType, argConfig)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Requesting the feature works here because the dialog has no content yet; Android
            // throws if a feature is requested after content is set.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            // The pre-discount type keeps the translucent status bar flag; every other type has it
            // cleared.
            if (MM_EmailCollectionUiType.PRE_DISCOUNT != viewModel.uiType) {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MmEmailCollectionDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MM_EmailCollection.getInstance().unregisterEventsListener(this)
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Width always fills the window; height wraps content for the in-app dialog type and
            // fills for every other type.
            val marginDp = if (MM_EmailCollectionUiType.IN_APP_DIALOG == viewModel.uiType) -2 else -1 // WRAP_CONTENT : MATCH_PARENT
            window?.setLayout(MATCH_PARENT, marginDp)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uiType = viewModel.uiType
        val config = viewModel.config
        // A missing type or config leaves nothing to show, so the dialog closes at once, even if
        // state was already saved.
        if (uiType == null || config == null) {
            dismissAllowingStateLoss()
        } else {
            MM_EmailCollection.getInstance().registerEventsListener(this)
            val isApi30Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            // The last argument is true below API 30, where the keyboard is not opened from this
            // method.
            binding.emailCollectionView.initialize(uiType, config, !isApi30Plus)
            // A non-null saved state means the fragment was re-created, for example after
            // rotation, so the display and keyboard steps run only on first creation.
            if (null == savedInstanceState) {
                binding.emailCollectionView.onViewDisplayed()
                if (isApi30Plus && config.style.showKeyboardWhenStarted) {
                    // The flag is cleared on the config object before the keyboard opens, so later
                    // displays with the same config do not open the keyboard again.
                    dialog?.window?.let { window ->
                        config.style.showKeyboardWhenStarted = false
                        binding.emailCollectionView.showKeyboard(window)
                    }
                }
            }
        }
    }

    // </editor-fold>

    // <editor-fold desc="OVERRIDE METHODS - EventsListener">

    override fun onClosed() {
        // Uses the state-loss-tolerant dismiss because this event can arrive after the activity
        // has saved its state.
        dismissAllowingStateLoss()
    }

    override fun onEmailSubmitted(email: String, optedInToPersonalization: Boolean, viaDiscountOffer: Boolean) = Unit

    // </editor-fold>
}
