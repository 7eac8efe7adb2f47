package com.app.sugarcosmetics.entity.juspay

data class JusWallet(
    val walletName: String? = null,
    val payKey: String? = null,
    val payType: String? = null,
    val appName: String? = null
) {

    // Kotlin callers also use the getter form; the JVM name keeps the property getters free.
    @JvmName("walletNameOf")
    fun getWalletName(): String? = walletName

    @JvmName("payKeyOf")
    fun getPayKey(): String? = payKey

    @JvmName("payTypeOf")
    fun getPayType(): String? = payType
}
