/*
 * Binds EditActivity2.onLabelFocused to a receiver as a one-argument function over DynamicText,
 * which casts the bound receiver and passes the text on.
 */
package com.zalmevik.piclabapp.edit

import com.zalmevik.piclabapp.ui.DynamicText
import kotlin.jvm.internal.FunctionReferenceImpl

class LabelFocusedReference(receiver: Any) : FunctionReferenceImpl(1, receiver, EditActivity2::class.java, "onLabelFocused", "onLabelFocused(Lcom/zalmevik/piclabapp/ui/DynamicText;)V", 0), Function1<DynamicText, Any?> {
    override fun invoke(p0: DynamicText) {
        (boundReceiver as EditActivity2).onLabelFocused(p0)
    }
}
