/*
 * Observer that casts each emitted value to Action and passes it to handleAction19; any other type
 * throws ClassCastException.
 */
package com.zalmevik.piclabapp.edit

import androidx.lifecycle.Observer

import com.zalmevik.piclabapp.edit.actions.Action

class EditActivity2ActionObserver(private val activity: EditActivity2) : Observer<Any> {
    override fun onChanged(value: Any) {
        activity.handleAction19(value as Action)
    }
}
