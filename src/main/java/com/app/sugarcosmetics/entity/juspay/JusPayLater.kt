/*
 * A pay-later option: app name, pay key and pay type.
 */
package com.app.sugarcosmetics.entity.juspay

data class JusPayLater(
    val appName: String? = null,
    val payKey: String? = null,
    val payType: String? = null
)
