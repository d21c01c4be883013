/*
 * Registers the editing feature's dependencies with Koin. One ActionsStack wraps a fresh
 * java.util.Stack, and the undo and add-action use cases each resolve it through get(). The image
 * generator needs no dependencies. An EditViewModel is built from seven resolved dependencies.
 */
package com.zalmevik.piclabapp.edit

import androidx.lifecycle.ViewModel
import com.zalmevik.piclabapp.edit.actions.ActionsStack
import com.zalmevik.piclabapp.edit.actions.AddAdjustmentActionToStackUseCase
import com.zalmevik.piclabapp.edit.actions.AddFilterActionToStackUseCase
import com.zalmevik.piclabapp.edit.actions.AddOverlayActionToStackUseCase
import com.zalmevik.piclabapp.edit.actions.AddStickerActionToStackUseCase
import com.zalmevik.piclabapp.edit.actions.AddTextActionToStackUseCase
import com.zalmevik.piclabapp.edit.actions.UndoLastActionUseCase
import com.zalmevik.piclabapp.edit.usecases.GenerateImageUseCase
import java.util.Stack
import org.koin.dsl.module.applicationContext

val editModule = applicationContext {
  // Since provide registers singletons by default, every use case below that calls get() shares
  // this one stack instance.
  provide { ActionsStack(Stack()) }
  provide { AddTextActionToStackUseCase(get()) }
  provide { AddStickerActionToStackUseCase(get()) }
  provide { AddFilterActionToStackUseCase(get()) }
  provide { AddAdjustmentActionToStackUseCase(get()) }
  provide { AddOverlayActionToStackUseCase(get()) }
  provide { UndoLastActionUseCase(get()) }
  provide { GenerateImageUseCase() }
  // Unlike the others, this makes a new EditViewModel on each request, and the bind lets it be
  // looked up as a ViewModel.
  provide(isSingleton = false) {
    EditViewModel(get(), get(), get(), get(),
        get(), get(), get())
  } bind ViewModel::class
}
