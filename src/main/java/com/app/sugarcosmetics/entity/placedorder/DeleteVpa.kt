/*
 * Names the saved VPA to delete, together with its id and the customer's id.
 */
package com.app.sugarcosmetics.entity.placedorder

data class DeleteVpa(
    val id: String? = null,
    val customerId: String? = null,
    val vpa: String? = null
)
