/*
 * Shows a dialog after failed age verification that the user cannot dismiss, with links that the
 * injected Navigator opens as the terms of service or privacy policy.
 */
package com.zalmevik.piclabapp.age.gate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.databinding.AgeVerificationFailedDialogFragmentBinding
import org.koin.android.ext.android.inject

class AgeVerificationFailedPrompt : DialogFragment() {
    private var _binding: AgeVerificationFailedDialogFragmentBinding? = null
    /**
     * Throws unless called between onCreateView and onDestroyView.
     */
    private val binding
        get() = _binding!!

    private val ageGateManager by inject<AgeGateManager>()
    private val navigator by inject<Navigator>()

    private fun afterViews() {
        binding.apply {
            termsOfService.setOnClickListener {
                // requireContext() throws when detached, but clicks only arrive while the view is
                // attached.
                navigator.showTermsOfService(requireContext())
            }

            privacyPolicy.setOnClickListener {
                navigator.showPrivacyPolicy()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AgeVerificationFailedDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy held by the binding.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back press and outside taps no longer close the dialog.
        isCancelable = false

        afterViews()
    }
}
