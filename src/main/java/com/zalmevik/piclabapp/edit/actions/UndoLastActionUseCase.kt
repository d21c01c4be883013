/*
 * Pops the newest action from the shared stack, returning null instead of letting an empty stack
 * throw. canUndo reports whether the next call would return an action.
 */
package com.zalmevik.piclabapp.edit.actions

class UndoLastActionUseCase(private val stack: ActionsStack) {
        operator fun invoke(): Action? {
                return when {
                        stack.hasActionToRemove() -> {
                                stack.popLastAction()
                        }
                        else -> {
                                null
                        }
                }
        }

        fun canUndo(): Boolean = stack.hasActionToRemove()
}
