/*
 * A UPI app: its package name, display name and pay type.
 */
package com.app.sugarcosmetics.entity.juspay

data class JusUPI(
    val packageName: String? = null,
    val appName: String? = null,
    val payType: String? = null
)
