/*
 * Names the IO and main coroutine dispatchers so that implementations can supply their own.
 */
package com.zalmevik.piclabapp

import kotlinx.coroutines.CoroutineDispatcher

interface Dispatcher {

    val ioPool: CoroutineDispatcher

    val mainPool: CoroutineDispatcher
}
