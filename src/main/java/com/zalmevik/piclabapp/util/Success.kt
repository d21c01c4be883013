package com.zalmevik.piclabapp.util

/**
 * Successful Result carrying its data, which may be null.
 */
data class Success<out T : Any?>(val data: T) : Result<T>()
