/*
 * Failed Result holding the exception that caused it.
 */
package com.zalmevik.piclabapp.util

data class Failure<out T : Any?>(val exception: Throwable) : Result<T>()
