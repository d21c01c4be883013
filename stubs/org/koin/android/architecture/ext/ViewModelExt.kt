// Stand-in for Koin 0.9's org.koin.android.architecture.ext (viewModel DSL and delegate): not served.
package org.koin.android.architecture.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.dsl.context.Context
import org.koin.dsl.context.ParameterProvider
import org.koin.dsl.context.emptyParameters
import org.koin.standalone.StandAloneContext

inline fun <reified T : ViewModel> Context.viewModel(name: String = "", noinline definition: (ParameterProvider) -> T) =
    factory(name, definition) bind ViewModel::class

/** The owner's ViewModel, made once per owner from the container. */
inline fun <reified T : ViewModel> ViewModelStoreOwner.viewModel() =
    lazy { ViewModelProvider(this, KoinViewModelFactory).get(T::class.java) }

object KoinViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = StandAloneContext.koinContext.let { koin ->
        koin.resolveInstance(modelClass.kotlin, emptyParameters()) { koin.beanRegistry.searchAll(modelClass.kotlin) }
    }
}
