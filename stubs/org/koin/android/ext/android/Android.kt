// Stand-in for Koin 0.9's org.koin.android.ext.android (startKoin, inject): not served.
package org.koin.android.ext.android

import android.app.Application
import android.content.ComponentCallbacks
import org.koin.KoinContext
import org.koin.dsl.context.Context
import org.koin.dsl.module.Module
import org.koin.standalone.StandAloneContext

/** A new container holding [application] as android.content.Context and the modules' definitions. */
fun ComponentCallbacks.startKoin(application: Application, modules: List<Module>) {
    val koin = KoinContext()
    Context(koin).bean<android.content.Context> { application } bind Application::class
    modules.forEach { it(koin) }
    StandAloneContext.koinContext = koin
}

inline fun <reified T : Any> ComponentCallbacks.inject(name: String = "") =
    lazy { StandAloneContext.koinContext.get<T>(name) }
