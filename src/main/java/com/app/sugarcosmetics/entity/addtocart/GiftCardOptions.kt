/*
 * Mutable name and email, both nullable, that callers fill in after creating it.
 */
package com.app.sugarcosmetics.entity.addtocart

data class GiftCardOptions(
    var name: String? = null,
    var email: String? = null
)
