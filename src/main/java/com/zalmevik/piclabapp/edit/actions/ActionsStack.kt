/*
 * Keeps undo history last-in, first-out. popLastAction throws when empty, so callers check
 * hasActionToRemove first.
 */
package com.zalmevik.piclabapp.edit.actions

import java.util.Stack

class ActionsStack(private val actions: Stack<Action>) {

        fun addAction(action: Action) {
                actions.push(action)
        }

        fun popLastAction(): Action = actions.pop()

        fun hasActionToRemove(): Boolean = actions.isNotEmpty()
}
