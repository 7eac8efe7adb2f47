/*
 * A guest's address as separate fields: names, phone, city, province, zip and street lines.
 * user_id is typed Any?, so its type is left open.
 */
package com.app.sugarcosmetics.entity.guest_checkout

data class GuestAddress(
    val user_id: Any? = null,
    val name: String? = null,
    val address1: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val phone: String? = null,
    val city: String? = null,
    val instructions: String? = null,
    val province: String? = null,
    val address2: String? = null,
    val zip: String? = null,
    val street: String? = null,
    val address_line: String? = null
)
