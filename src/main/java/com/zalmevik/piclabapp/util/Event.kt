/*
 * Wraps a non-null value so it is read only once: the first getContentIfNotHandled call returns
 * it, later calls return null.
 */
package com.zalmevik.piclabapp.util

class Event<out T>(private val mContent: T) {
    private var hasBeenHandled = false

    init {
        require(mContent != null) { "null values in Event are not allowed." }
    }

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            mContent
        }
    }

    fun hasBeenHandled() = hasBeenHandled
}
