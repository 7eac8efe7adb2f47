/*
 * One entry of a Method's list; every field is an optional string.
 */
package com.app.sugarcosmetics.entity.razorpay

data class ChildrensForMethods(
    val package_name: String? = null,
    val upi: String? = null,
    val appName: String? = null,
    val payKey: String? = null,
    val bankName: String? = null,
    val method: String? = null,
    val walletKey: String? = null
)
