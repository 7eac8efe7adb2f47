package com.app.sugarcosmetics.entity.juspay

/**
 * The lists start empty so that the view model can add the parsed methods to them.
 */
data class JusPaymentsMethodListsData(
    var upiAppsList: ArrayList<JusUPI>? = ArrayList(),
    val netBankingList: ArrayList<JusNetBank>? = ArrayList(),
    val walletsList: ArrayList<JusWallet>? = ArrayList(),
    val payLaterList: ArrayList<JusPayLater>? = ArrayList()
) {

    // Kotlin callers also use the getter form; the JVM name keeps the property getters free.
    @JvmName("walletsListOf")
    fun getWalletsList(): ArrayList<JusWallet>? = walletsList

    @JvmName("netBankingListOf")
    fun getNetBankingList(): ArrayList<JusNetBank>? = netBankingList

    @JvmName("payLaterListOf")
    fun getPayLaterList(): ArrayList<JusPayLater>? = payLaterList
}
