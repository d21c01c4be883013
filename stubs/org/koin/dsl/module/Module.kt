// Stand-in for Koin 0.9's org.koin.dsl.module (Module, applicationContext): not served.
package org.koin.dsl.module

import org.koin.KoinContext
import org.koin.dsl.context.Context

/** Declares its definitions into the given container when started. */
typealias Module = (KoinContext) -> Context

fun applicationContext(init: Context.() -> Unit): Module = { Context(it).apply(init) }
