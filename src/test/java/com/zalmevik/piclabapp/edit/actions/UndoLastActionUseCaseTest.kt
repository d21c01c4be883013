/*
 * Checks that undo returns actions in the reverse order they were added: two add use cases share
 * one ActionsStack with UndoLastActionUseCase, so the adjustment comes back first, then the
 * filter, and once canUndo is false undo yields null.
 */
package com.zalmevik.piclabapp.edit.actions

import com.zalmevik.piclabapp.model.Filter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Stack

class UndoLastActionUseCaseTest {

    @Test
    fun undoesTheLastActionFirstAndYieldsNullOnceEmpty() {
        val stack = ActionsStack(Stack())
        val undo = UndoLastActionUseCase(stack)
        AddFilterActionToStackUseCase(stack)(Filter("Badem", 0))
        AddAdjustmentActionToStackUseCase(stack)("Flip", 0, 0)

        assertEquals(Action.Adjustment(AdjustmentDetails("Flip", 0, 0)), undo())
        assertEquals(Action.Filter("Badem"), undo())
        assertFalse(undo.canUndo())
        assertNull(undo())
    }
}
