/*
 * Each call returns a new single-thread executor, whose tasks run one at a time in submission
 * order.
 */
package io.torverel.commons.android.logs

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object MM_CrashHandlerExecutor : () -> ExecutorService {
    override fun invoke(): ExecutorService {
        return Executors.newSingleThreadExecutor()
    }
}
