package com.zalmevik.piclabapp.ui

import androidx.fragment.app.Fragment
import com.zalmevik.piclabapp.edit.EditActivity2

abstract class BaseFragment : Fragment() {

    /**
     * @return true if you have handled the back pressed event, otherwise false.
     */
    abstract fun onBackPressed(): Boolean

    /**
     * Pops the back stack first; only an EditActivity2 host is also notified.
     */
    fun dismissFragment() {
        fragmentManager?.popBackStack()
        (activity as? EditActivity2)?.onFragmentDismissed()
    }
}
