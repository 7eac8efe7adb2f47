/*
 * A saved VPA: its id, the VPA string and the pay type.
 */
package com.app.sugarcosmetics.entity.juspay

data class JusVPA(
    val id: String? = null,
    val vpa: String? = null,
    val payType: String? = null
)
