/*
 * A gallery-save share option with an optional selected-state icon.
 */
package com.zalmevik.piclabapp.share

data class SaveItem(
    override val id: Int,
    override val icon: Int,
    override val selectedIcon: Int?
) : ShareItem(id, icon, selectedIcon)
