/*
 * Carries one optional discount code, null when none is given.
 */
package com.app.sugarcosmetics.entity.addtocart

data class Discount(
    val discount_code: String? = null
)
