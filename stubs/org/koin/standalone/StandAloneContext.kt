// Stand-in for Koin 0.9's org.koin.standalone.StandAloneContext: not served.
package org.koin.standalone

import org.koin.KoinContext

object StandAloneContext {
    /** The running container; empty until startKoin. */
    var koinContext = KoinContext()
}
