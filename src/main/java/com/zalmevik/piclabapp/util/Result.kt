package com.zalmevik.piclabapp.util

/**
 * Sealed base type; Success and Failure are the subclasses shown here.
 */
sealed class Result<out T : Any?>
