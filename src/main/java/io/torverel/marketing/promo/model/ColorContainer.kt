/*
 * Wraps a single non-null color string in its own type.
 */
package io.torverel.marketing.promo.model

data class ColorContainer(val color: String)
