/*
 * Callbacks from the payment screen's lists to the screen. The pay and select calls carry the
 * chosen UPI, VPA, pay-later or wallet option, and most of them carry an offer id.
 */
package payment

import com.app.sugarcosmetics.entity.juspay.JusPayLater
import com.app.sugarcosmetics.entity.juspay.JusUPI
import com.app.sugarcosmetics.entity.juspay.JusVPA
import com.app.sugarcosmetics.entity.juspay.JusWallet

/** The payment screen's answers to the choices made in its lists. */
interface JusPayPaymentListener {
    fun payWithUpi(jusUPI: JusUPI, offerId: String)
    fun payWithVpa(jusVPA: JusVPA, offerId: String)
    fun startPayment()
    fun onVpaSelected(jusVPA: JusVPA)
    fun onPayLaterSelected(jusPayLater: JusPayLater, offerId: String)
    fun onWalletSelected(jusWallet: JusWallet, offerId: String, isPaytm: Boolean)
}
