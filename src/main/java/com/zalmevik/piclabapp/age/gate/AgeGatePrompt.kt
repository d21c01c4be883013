/*
 * Shows a dialog that cannot be cancelled, with a date picker for the birth date. Continue is
 * enabled only after at least two of year, month and day have been changed. The picker starts one
 * month before today and cannot go past today. On Continue, the date goes to
 * AgeGateManager.verifyAge, which persists the result. The hosting HomeActivity2 is then told
 * whether the gate passed or failed, and the dialog dismisses. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.zalmevik.piclabapp.age.gate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.databinding.AgeGateDialogFragmentBinding
import com.zalmevik.piclabapp.home.HomeActivity2
import com.zalmevik.piclabapp.util.disable
import com.zalmevik.piclabapp.util.enable
import org.koin.android.ext.android.inject
import java.util.Calendar

class AgeGatePrompt : DialogFragment(), DatePicker.OnDateChangedListener {

    private var _binding: AgeGateDialogFragmentBinding? = null
    private val binding: AgeGateDialogFragmentBinding get() = _binding!!

    private val ageGateManager: AgeGateManager by inject()
    private val navigator: Navigator by inject()

    /**
     * Sticky flags: once a field differs from its previous value it stays counted, even if the
     * user moves it back.
     */
    private var yearChanged = false
    private var monthChanged = false
    private var dayChanged = false
    /**
     * Latest picker values, with a zero-based month; Continue submits exactly these.
     */
    private var year = 0
    private var month = 0
    private var dayOfMonth = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(false)
        afterViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AgeGateDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDateChanged(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        if (this.year != year) {
            yearChanged = true
        }

        if (this.month != month) {
            monthChanged = true
        }

        if (this.dayOfMonth != dayOfMonth) {
            dayChanged = true
        }

        this.year = year
        this.month = month
        this.dayOfMonth = dayOfMonth

        // Example: changing the year and then the month gives 2 and enables Continue, while
        // changing only the day any number of times stays at 1.
        var changeCount = 0

        if (yearChanged) {
            changeCount++
        }

        if (monthChanged) {
            changeCount++
        }

        if (dayChanged) {
            changeCount++
        }

        // Nothing disables the button again once it is enabled here.
        if (changeCount >= 2) {
            binding.buttonContinue.enable()
        }
    }

    private fun afterViews() {
        val today = Calendar.getInstance()

        // A clone is used so that today stays unchanged for maxDate below.
        val start = (today.clone() as Calendar).apply { add(Calendar.MONTH, -1) }
        month = start[Calendar.MONTH]
        year = start[Calendar.YEAR]
        dayOfMonth = start[Calendar.DAY_OF_MONTH]

        // The starting values are stored before this call, so onDateChanged compares the user's
        // edits against them.
        binding.pickerBirthDate.init(year, month, dayOfMonth, this)
        binding.pickerBirthDate.maxDate = today.timeInMillis
        binding.buttonContinue.disable()
        // If the host is not HomeActivity2, the click does nothing, and the dialog does not
        // dismiss.
        binding.buttonContinue.setOnClickListener {
            (activity as? HomeActivity2)?.let { activity ->
                val validAge = ageGateManager.verifyAge(year, month, dayOfMonth)

                if (validAge) {
                    activity.ageGatePassed()
                } else {
                    activity.ageVerificationFailed()
                }

                dismiss()
            }
        }
        binding.termsOfService.setOnClickListener { navigator.showTermsOfService(requireContext()) }
        binding.privacyPolicy.setOnClickListener { navigator.showPrivacyPolicy() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws, so only view callbacks between create and destroy
        // may use it.
        _binding = null
    }

}
