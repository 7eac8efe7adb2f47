/*
 * Pairs a nullable animate flag with a list position that defaults to 0.
 */
package com.app.sugarcosmetics.entity.categoriesV3

data class AnimateWithPosition(
    val shouldAnimate: Boolean? = null,
    val position: Int = 0
)
