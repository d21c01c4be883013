/*
 * Wraps the text item in a Text action and pushes it onto the stack.
 */
package com.zalmevik.piclabapp.edit.actions

import com.zalmevik.piclabapp.ui.DynamicText

class AddTextActionToStackUseCase(private val stack: ActionsStack) {
        operator fun invoke(text: DynamicText) = stack.addAction(Action.Text(text))

}
