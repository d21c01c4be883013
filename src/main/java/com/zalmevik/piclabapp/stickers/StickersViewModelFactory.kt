/*
 * Assembles a StickersViewModel when Koin invokes it. It resolves three dependencies from the same
 * Koin context, in this order: the sticker-packs use case, the stickers use case and a Dispatcher.
 * Each one is resolved with empty parameters and a search over all definitions of its type, and
 * all three are then passed to the view model constructor.
 */
package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.Dispatcher
import org.koin.dsl.context.Context
import org.koin.dsl.context.ParameterProvider

internal class StickersViewModelFactory(private val applicationContext: Context) :
    (ParameterProvider) -> StickersViewModel {
  override fun invoke(parameters: ParameterProvider): StickersViewModel {
    val getStickerPacksUseCase = applicationContext.koinContext.let { koin ->
      koin.resolveInstance<GetStickerPacksUseCase>(GetStickerPacksUseCase::class,
          NoStickerPacksParams, { koin.beanRegistry.searchAll(GetStickerPacksUseCase::class) })
    }
    val getStickersUseCase = applicationContext.koinContext.let { koin ->
      koin.resolveInstance<GetStickersUseCase>(GetStickersUseCase::class,
          NoStickersParams, { koin.beanRegistry.searchAll(GetStickersUseCase::class) })
    }
    // Unlike the two use cases, the Dispatcher gets its empty parameters from an inline lambda
    // rather than a named object.
    val dispatcher = applicationContext.koinContext.let { koin ->
      koin.resolveInstance<Dispatcher>(Dispatcher::class,
          { emptyMap<String, Any>() }, { koin.beanRegistry.searchAll(Dispatcher::class) })
    }
    return StickersViewModel(getStickerPacksUseCase, getStickersUseCase, dispatcher)
  }
}
