/*
 * Shows a list of fonts, with each name drawn in its own typeface and a lock marker on paid fonts
 * the user has not bought. Fonts come from the injected view model's LiveData and replace the
 * adapter's data. Choosing a font type in the dialog asks the view model to load that type's
 * fonts, and they come back through the same observer. Taps on a font and seek bar progress go to
 * the host through the public callback properties, which the host assigns. The confirm button
 * dismisses the fragment.
 */
package com.zalmevik.piclabapp.fonts

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.base.Adapter
import com.zalmevik.piclabapp.base.createAdapter
import com.zalmevik.piclabapp.databinding.FragmentFontsBinding
import com.zalmevik.piclabapp.ui.BaseFragment
import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity
import com.zalmevik.piclabapp.util.setOnProgressListener
import com.zalmevik.piclabapp.util.visible

import org.koin.android.ext.android.inject

class FontsFragment : BaseFragment() {

    private var _binding: FragmentFontsBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView, because the backing field is null
     * outside that window and access then throws.
     */
    private val binding get() = _binding!!

    private val fontsViewModel: FontsViewModel by inject()

    var onFontSelected: ((Font) -> Unit)? = null
    var onFontOpacityAdjusted: ((progress: Int) -> Unit)? = null

    private var adapter: Adapter<Font>? = null

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFontsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding stops the destroyed view hierarchy from being held while the
        // fragment instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fontType.setOnClickListener { showFontTypeMenu() }
        binding.confirm.setOnClickListener { dismissFragment() }
        binding.seekBar.setOnProgressListener { onFontOpacityAdjusted?.invoke(it) }

        setupFontsList()
        // Observing with the view lifecycle stops updates after onDestroyView, and null values are
        // ignored.
        fontsViewModel.fonts.observe(viewLifecycleOwner) { it?.let { bindFonts(it) } }
    }

    private fun bindFonts(fonts: List<Font>) {
        adapter?.data = fonts
    }

    private fun setupFontsList() {
        val assetManager = activity?.assets
        adapter = createAdapter(R.layout.list_item_font, ::onFontSelected, { itemView, item ->
            itemView.findViewById<TextView>(R.id.font_name).run {
                text = item.name
                typeface = Typeface.createFromAsset(assetManager, item.path)
            }
            // The lock shows only for paid fonts when none of the three unlocking products is
            // owned.
            itemView.findViewById<View>(R.id.font_lock).visible = item.paid && !purchased()
        })
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = this@FontsFragment.adapter
        }
    }

    private fun purchased(): Boolean {
        // Outside a billing activity nothing counts as purchased, so paid fonts stay locked.
        val activity = activity as? BaseInAppBillingActivity ?: return false
        return activity.hasProduct("fonts") ||
                activity.hasProduct("fonts2") ||
                activity.hasProduct("everything")
    }

    private fun showFontTypeMenu() {
        // The current font type picks the preselected row, and choosing an item loads that type's
        // fonts and closes the dialog at once.
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.dialog_utf8)
                .setSingleChoiceItems(R.array.utf8, fontsViewModel.currentFontType.toInt()) { dialog, item ->
                    fontsViewModel.loadFonts(item.toFontType())
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.ok, null)
                .show()
    }

    private fun onFontSelected(font: Font) {
        onFontSelected?.invoke(font)
    }

    companion object {

        fun newInstance(): FontsFragment {
            return FontsFragment()
        }
    }

}
