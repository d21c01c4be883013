/*
 * Koin definitions: one repository and one handler kept as singletons, plus a ViewModel, with
 * constructor arguments filled by get().
 */
package com.zalmevik.piclabapp.share

import org.koin.android.architecture.ext.viewModel
import org.koin.dsl.module.applicationContext

val shareModule = applicationContext {
    bean { ShareItemsRepository() }
    viewModel { ShareViewModel(get()) }
    bean { ShareHandler(get(), get()) }
}
