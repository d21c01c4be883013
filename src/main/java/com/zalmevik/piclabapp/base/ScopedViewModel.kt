/*
 * ViewModel base that is also a coroutine scope: coroutines launched from subclasses run on the
 * dispatcher's ioPool under one Job, which is cancelled when the ViewModel is cleared.
 */
package com.zalmevik.piclabapp.base

import androidx.lifecycle.ViewModel
import com.zalmevik.piclabapp.Dispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

open class ScopedViewModel(
    val dispatcher: Dispatcher
): ViewModel(), CoroutineScope {

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + dispatcher.ioPool

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
