/*
 * A card to pay with or save: number, expiry month and year, CVV, names and a reference id.
 */
package com.app.sugarcosmetics.entity.juspay

data class JusPayCard(
    val cardNumber: String? = null,
    val expiryMonth: String? = null,
    val expiryYear: String? = null,
    val cvv: String? = null,
    val name_on_card: String? = null,
    val nick_name: String? = null,
    val object_reference_id: String? = null
)
