package actions

/** The payment SDK's action names, as its events carry them. */
object JusPayActions {
    enum class ProcessAction { getPaymentMethods, upiTxn, cardTxn, nbTxn, consumerFinanceTxn, createWallet, refreshWalletBalances, eligibility }

    enum class DeviceAction { isDeviceReady }
}
