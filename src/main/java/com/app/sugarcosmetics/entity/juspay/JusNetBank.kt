package com.app.sugarcosmetics.entity.juspay

import java.io.Serializable

/**
 * Serializable: the activity passes the list in an intent extra.
 */
data class JusNetBank(
    val bankName: String? = null,
    val payKey: String? = null,
    val payType: String? = null
) : Serializable
