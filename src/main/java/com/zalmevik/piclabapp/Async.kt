/*
 * Binds Dispatcher's ioPool and mainPool to the standard coroutine IO and Main dispatchers.
 */
package com.zalmevik.piclabapp

import kotlinx.coroutines.Dispatchers

val androidDispatcher = object : Dispatcher {

    override val ioPool = Dispatchers.IO

    override val mainPool = Dispatchers.Main
}
