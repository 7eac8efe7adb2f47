/*
 * A saved VPA's id and its vpa_id string.
 */
package com.app.sugarcosmetics.entity.placedorder

data class JustPayVpa(
    val id: String? = null,
    val vpa_id: String? = null
)
