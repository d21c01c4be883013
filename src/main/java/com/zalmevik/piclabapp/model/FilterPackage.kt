package com.zalmevik.piclabapp.model

/**
 * The generated equals and hashCode compare the filters array by reference, so packs holding
 * equal-content arrays are not equal.
 */
data class FilterPackage(val name: String,
                         val type: Int,
                         val filters: Array<Filter>,
                         val imgResId: Int,
                         val purchaseId: String,
                         val isBitmapFilters: Boolean,
                         val isNew: Boolean = false) {
    /**
     * Types are plain ints; isFilterLocked treats any other value as unlocked.
     */
    companion object {
        /**
         * Tells this filter package is a free package.
         */
        const val TYPE_FREE = 0

        /**
         * Tells this filter package is a paid package.
         */
        const val TYPE_PAID = 1

        /**
         * Tells this filter package is a pro package.
         */
        const val TYPE_PRO = 2
    }
}
