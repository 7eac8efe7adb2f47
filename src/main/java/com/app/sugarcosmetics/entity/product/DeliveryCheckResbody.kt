/*
 * Holds one nullable Boolean, isReviewEnabled, which defaults to null.
 */
package com.app.sugarcosmetics.entity.product

data class DeliveryCheckResbody(
    val isReviewEnabled: Boolean? = null
)
