package com.app.sugarcosmetics.juspay_Test

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.juspay.HideOtherPayments
import com.app.sugarcosmetics.entity.juspay.JusNetBank
import com.app.sugarcosmetics.entity.juspay.JusPayDraftOrderData
import com.app.sugarcosmetics.entity.juspay.JusPayLater
import com.app.sugarcosmetics.entity.juspay.JusVPA
import com.app.sugarcosmetics.entity.juspay.JusWallet
import com.google.android.material.textfield.TextInputLayout
import payment.JusPayPaymentListener
import net.cachapa.expandablelayout.ExpandableLayout
import remoteconfig.RemoteConfigFetcher
import java.util.ArrayList
import java.util.HashMap

class JusPayPaymentActivity : AppCompatActivity(), JusPayPaymentListener, RemoteConfigFetcher.RemoteConfigCallback {

    var params: HashMap<String, String>? = null
    var appInstanceId: String? = null
    var cart: Cart? = null
    var draftOrder: JusPayDraftOrderData = JusPayDraftOrderData(null)
    /**
     * Starts with a non-null value so the toggles can read the current flags with `!!`.
     */
    var hideOtherPayments: MutableLiveData<HideOtherPayments> = MutableLiveData(HideOtherPayments())

    private fun onVpaListChanged(list: ArrayList<JusVPA>?) {
        // A null list leaves the displayed VPAs unchanged.
        list?.let { showVpaList(it) }
    }

    private fun onMessageReceived(s: String?) {
        // Null or empty messages are ignored. The client id is stored before validateDraftOrder
        // runs.
        if (!s.isNullOrEmpty()) {
            setClientId(s)
            validateDraftOrder()
        }
    }

    // Continues the payment with the mode stored on the cart
    private fun onPaymentClicked(v: View) {
        // Modes are matched case-insensitively, so "NetBanking" and "NETBANKING" both pick net
        // banking. A null cart, null mode or any other mode matches no branch and nothing happens.
        when {
            cart?.payment_mode?.data?.paymentMode.equals("netbanking", true) -> {
                // subPaymentMode and offerId must be non-null once a mode matches; the `!!` throws
                // otherwise.
                val netBank = JusNetBank(null, cart?.payment_mode?.data?.subPaymentMode!!, "netBanking")
                payWithNetBanking(netBank, cart?.payment_mode?.data?.offerId!!)
            }

            cart?.payment_mode?.data?.paymentMode.equals("paylater", true) -> {
                val jusPayLater = JusPayLater(null, cart?.payment_mode?.data?.subPaymentMode!!, "payLater")
                onPayLaterSelected(jusPayLater, cart?.payment_mode?.data?.offerId!!)
            }

            cart?.payment_mode?.data?.paymentMode.equals("wallet", true) -> {
                val jusWallet = JusWallet(null, cart?.payment_mode?.data?.subPaymentMode!!, "wallet")
                onWalletSelected(jusWallet, cart?.payment_mode?.data?.offerId!!)
            }
        }
    }

    /**
     * Each section follows the same rule: hidden collapses it with animation and shows the black
     * arrow, shown expands it and shows the pink arrow. All five sections are reapplied on every
     * call.
     */
    private fun applyPaymentVisibility(payments: HideOtherPayments) {

        if (payments.hideVPA) {
            findViewById<ExpandableLayout>(R.id.juspayments_expandable_vpa).setExpanded(
                false,
                true
            )
            findViewById<ImageView>(R.id.juspayments_image_view_next_vpa).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_black)
            )
        } else {
            findViewById<ExpandableLayout>(R.id.juspayments_expandable_vpa).setExpanded(
                true,
                true
            )
            findViewById<ImageView>(R.id.juspayments_image_view_next_vpa).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_pink)
            )
        }

        if (payments.hideCard) {
            findViewById<ExpandableLayout>(R.id.juspayments_expandable_layout).setExpanded(
                false,
                true
            )
            findViewById<ImageView>(R.id.juspayments_image_view_next).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_black)
            )
        } else {
            findViewById<ExpandableLayout>(R.id.juspayments_expandable_layout).setExpanded(
                true,
                true
            )
            findViewById<ImageView>(R.id.juspayments_image_view_next).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_pink)
            )
        }

        if (payments.hideWallet) {
            findViewById<ExpandableLayout>(R.id.juspayments_walletExpand).setExpanded(
                false,
                true
            )
            findViewById<ImageView>(R.id.juspayments_walletArrowIV).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_black)
            )
        } else {
            findViewById<ExpandableLayout>(R.id.juspayments_walletExpand).setExpanded(
                true,
                true
            )
            findViewById<ImageView>(R.id.juspayments_walletArrowIV).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_pink)
            )
        }

        if (payments.hidePaylater) {
            findViewById<ExpandableLayout>(R.id.juspayments_paylaterExpand).setExpanded(
                false,
                true
            )
            findViewById<ImageView>(R.id.juspayments_paylaterArrowIV).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_black)
            )
        } else {
            findViewById<ExpandableLayout>(R.id.juspayments_paylaterExpand).setExpanded(
                true,
                true
            )
            findViewById<ImageView>(R.id.juspayments_paylaterArrowIV).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_pink)
            )
        }

        if (payments.hideCOD) {
            findViewById<ExpandableLayout>(R.id.juspayments_codExpand).setExpanded(
                false,
                true
            )
            findViewById<ImageView>(R.id.juspayments_codArrowIV).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_black)
            )
        } else {
            findViewById<ExpandableLayout>(R.id.juspayments_codExpand).setExpanded(
                true,
                true
            )
            findViewById<ImageView>(R.id.juspayments_codArrowIV).setImageDrawable(
                getDrawable(R.drawable.ic_right_arrow_pink)
            )
        }
    }

    private fun toggleCard(v: View) {
        // A fresh HideOtherPayments is built each time, so only the toggled flag carries over;
        // every other section takes the HideOtherPayments() default. The `!!` relies on the
        // LiveData value never being set to null.
        hideOtherPayments.value = HideOtherPayments().apply {
            hideCard = !hideOtherPayments.value?.hideCard!!
        }
    }

    private fun toggleVpa(v: View) {
        hideOtherPayments.value = HideOtherPayments().apply {
            hideVPA = !hideOtherPayments.value?.hideVPA!!
        }
    }

    private fun toggleWallet(v: View) {
        hideOtherPayments.value = HideOtherPayments().apply {
            hideWallet = !hideOtherPayments.value?.hideWallet!!
        }
    }

    private fun onVpaSubmit(v: View) {
        // The input is trimmed first, so whitespace alone counts as empty and " a@b " is submitted
        // as "a@b".
        if (findViewById<EditText>(R.id.juspayments_vpa_et).text.trim().isNotEmpty()) {
            // Presence of "@" is the only format check; no other UPI ID rule is applied here.
            if (findViewById<EditText>(R.id.juspayments_vpa_et).text.trim().contains("@")) {
                validateVpa(findViewById<EditText>(R.id.juspayments_vpa_et).text.trim().toString())
            } else {
                findViewById<TextInputLayout>(R.id.juspayments_vpa_material_et).error =
                    "Please enter a valid UPI ID"
            }
        } else {
            findViewById<TextInputLayout>(R.id.juspayments_vpa_material_et).error =
                "Please enter a valid UPI ID"
            // Only the empty case also shows a toast; a missing "@" shows just the field error.
            Toast.makeText(this, "Please enter a valid UPI ID", Toast.LENGTH_SHORT).show()
        }
    }
}
