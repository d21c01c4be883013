/*
 * Holds an adjustment action's data: the adjustment's name with its new and prior values.
 */
package com.zalmevik.piclabapp.edit.actions

data class AdjustmentDetails(val name: String, val newValue: Int, val oldValue: Int)
