/*
 * Binds EditActivity2.onDynamicViewUnfocused to a receiver as a no-argument function, which casts
 * the bound receiver back and calls that method.
 */
package com.zalmevik.piclabapp.edit

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicViewUnfocusedReference(receiver: Any) : FunctionReferenceImpl(0, receiver, EditActivity2::class.java, "onDynamicViewUnfocused", "onDynamicViewUnfocused()V", 0), Function0<Any?> {
    override fun invoke() {
        (boundReceiver as EditActivity2).onDynamicViewUnfocused()
    }
}
