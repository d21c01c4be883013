/*
 * Shows a progress layout in a dialog whose bar is moved by updateProgress. The binding exists
 * only between onCreateView and onDestroyView, so progress sent before the view is made or after
 * it is gone is dropped.
 */
package com.zalmevik.piclabapp.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalmevik.piclabapp.databinding.LayoutProgressBinding

/**
 * A modal dialog with a progress bar (0 to 100) shown while a sticker pack loads.
 */
class ProgressDialogFragment : DialogFragment() {
    private var binding: LayoutProgressBinding? = null

    companion object {
        /**
         * With isCancelable false, back presses and outside taps do not close the dialog, so the
         * caller has to dismiss it.
         */
        fun newInstance() = ProgressDialogFragment().apply { isCancelable = false }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutProgressBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun updateProgress(progress: Int) {
        binding?.progressBar?.progress = progress
    }
}
