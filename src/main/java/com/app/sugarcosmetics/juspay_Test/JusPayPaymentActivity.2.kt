package com.app.sugarcosmetics.juspay_Test

import android.app.Dialog
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.juspay.JusPayCard
import com.app.sugarcosmetics.entity.juspay.JusUPI
import com.app.sugarcosmetics.juspay_Test.interfaces.DebitCreditV2
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.payment.UpiAppNames

import listener.UpiSelectionListener

import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

import net.cachapa.expandablelayout.ExpandableLayout

import repository.PaymentRepository

import remoteconfig.RemoteConfigFetcher

class JusPayPaymentActivity: AppCompatActivity(), UpiSelectionListener, RemoteConfigFetcher.RemoteConfigCallback {
    lateinit var paymentRepository: PaymentRepository
    var appInstanceId: String? = null
    var resultLiveData: MutableLiveData<String?> = MutableLiveData<String?>()
    /**
     * 'T' and 'Z' are quoted literals in this pattern, so 'Z' is printed as a letter. The
     * formatter does not convert the time to UTC.
     */
    val dateTimeFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
    val alertMessage: String? = null
    val draftViewModel: Lazy<*>? = null
    var cart: Cart? = null
    var params: HashMap<String, String>? = null
    lateinit var hyperServiceHolder: HyperServiceHolder

    // Shows the installed UPI apps and, when the cart carries an offer, the preferred payment option.
    fun onUpiAppsLoaded(list: ArrayList<JusUPI>?) {
        val juspaymentsUpiprogress =
            findViewById<CircularProgressIndicator>(R.id.juspayments_upiprogress)
        // The progress indicator is hidden whether or not any UPI apps were found.
        juspaymentsUpiprogress.visibility = View.GONE
        // A null or empty list hides the whole UPI apps section. The preferred offer section below
        // is still evaluated.
        if (!list.isNullOrEmpty()) {
            println("JusPayDuoMediatorLiveData UPI: $list")
            setUpUpiApps(list, getAppIconUrls())
        } else {
            val juspayments_upiAppsLayout =
                findViewById<RelativeLayout>(R.id.juspayments_upiAppsLayout)
            juspayments_upiAppsLayout.visibility = View.GONE
        }

        val juspayments_preferredLayout =
            findViewById<LinearLayout>(R.id.juspayments_preferredlayout)
        // The preferred section is shown only when the cart's payment mode has razorpay_offers set
        // to true. Otherwise it is hidden in the final else.
        if (cart?.payment_mode?.razorpay_offers == true) {
            juspayments_preferredLayout.visibility = View.VISIBLE
            // A paymentMode containing "card", in any case, gets an inline card form. Every other
            // mode gets a single tappable row.
            if (cart?.payment_mode?.data?.paymentMode?.contains("card", ignoreCase = true) == true) {
                val view: View = layoutInflater.inflate(R.layout.adapter_juspay_card, null)
                val cardInput: DebitCreditV2 = view.findViewById(R.id.etCardNo)
                val adapterJuspaymentsExpiry: ExpiryDateEditText =
                    view.findViewById(R.id.adapter_juspayments_expiry)
                val adapterJuspaymentsCvv: EditText =
                    view.findViewById(R.id.adapter_juspayments_cvv)
                val etCardName: TextInputEditText = view.findViewById(R.id.etCardName)
                val juspaymentsPreferredButton: AppCompatButton =
                    view.findViewById(R.id.juspayments_preferred_button)
                val tilCardNo: TextInputLayout = view.findViewById(R.id.tilCardNo)
                val tilExpiry: TextInputLayout = view.findViewById(R.id.tilExpiry)
                val tilCvv: TextInputLayout = view.findViewById(R.id.tilCvv)
                val adapter_juspayments_card_card: ConstraintLayout =
                    view.findViewById(R.id.adapter_juspayments_card)
                val adapter_juspayments_card_expandable_layout: ExpandableLayout =
                    view.findViewById(R.id.adapter_juspayments_card_expandable_layout)
                val adapter_juspayments_card_arrow: ImageView =
                    view.findViewById(R.id.adapter_juspayments_card_arrow)
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                // Padding is cleared so the inflated card form spans the container edge to edge.
                findViewById<RelativeLayout>(R.id.juspayments_preferred)
                    .setPadding(0, 0, 0, 0)
                findViewById<RelativeLayout>(R.id.juspayments_preferred).addView(view, layoutParams)
                // Tapping the card header toggles the expandable layout, and the arrow drawable is
                // swapped to match the branch taken.
                adapter_juspayments_card_card.setOnClickListener {
                    if (adapter_juspayments_card_expandable_layout.g()) {
                        adapter_juspayments_card_expandable_layout.c()
                        adapter_juspayments_card_arrow.setImageDrawable(
                            getDrawable(
                                R.drawable.ic_right_arrow_black
                            )
                        )
                    } else {
                        adapter_juspayments_card_expandable_layout.e()
                        adapter_juspayments_card_arrow.setImageDrawable(
                            getDrawable(
                                R.drawable.ic_right_arrow_pink
                            )
                        )
                    }
                }
                cardInput.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int,
                        count: Int, after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?, start: Int,
                        before: Int, count: Int
                    ) {
                    }

                    override fun afterTextChanged(editable: Editable) {
                        if (cardInput.text != null) {
                            // This check counts the raw text, including any separator characters,
                            // and only restyles the button. The click handler strips spaces before
                            // it applies its own greater-than-12 check.
                            if (cardInput.text!!.length > 12) {
                                juspaymentsPreferredButton.setTextColor(Color.parseColor("#FFFFFF"))
                                juspaymentsPreferredButton.setBackgroundDrawable(
                                    getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart)
                                )
                            } else {
                                juspaymentsPreferredButton.setTextColor(Color.parseColor("#000000"))
                                juspaymentsPreferredButton.setBackgroundDrawable(
                                    getDrawable(R.drawable.drawable_rounded_corner_grey)
                                )
                            }
                        } else {
                            juspaymentsPreferredButton.setTextColor(Color.parseColor("#000000"))
                            juspaymentsPreferredButton.setBackgroundDrawable(
                                getDrawable(R.drawable.drawable_rounded_corner_grey)
                            )
                        }
                        println(
                            getBaseUrl() + " CardType : " + cardInput.cardType
                        )
                        // The CVV cap is reapplied on every edit, so it follows the detected card
                        // type. It allows 4 digits when the type name contains "AMEX" and 3
                        // otherwise. The click handler accepts a CVV of 3 or more characters.
                        if (cardInput.cardType.toString()!!.contains("AMEX")) {
                            adapterJuspaymentsCvv.filters = arrayOf(
                                InputFilter.LengthFilter(4)
                            )
                        } else {
                            adapterJuspaymentsCvv.filters = arrayOf(
                                InputFilter.LengthFilter(3)
                            )
                        }
                    }
                })
                juspaymentsPreferredButton.setOnClickListener {
                    val length = ("" + cardInput.text).length
                    if (length > 0) {
                        val textWithoutSpaces =
                            ("" + cardInput.text).trim().replace(" ", "")

                        // The checks run in a fixed order: card type, card number, CVV, month,
                        // then year. Only the first failing field gets an error.
                        if (!cardInput.cardType.toString()!!
                                .contains("UNKNOWN") && cardInput.text != null && textWithoutSpaces.length > 12
                        ) {
                            if (adapterJuspaymentsCvv.text.trim().length > 0 &&
                                adapterJuspaymentsCvv.text.length > 2
                            ) {
                                // Integer.parseInt throws NumberFormatException if the entered
                                // month or year is empty or not numeric. Nothing in this handler
                                // catches it. These four values are only used by the log line
                                // below; the checks that follow parse the fields again.
                                val expiryMonth =
                                    Integer.parseInt(adapterJuspaymentsExpiry.enteredExpiryMonth)
                                val currentMonth = Integer.parseInt(
                                    SimpleDateFormat(
                                        "MM",
                                        Locale.ENGLISH
                                    ).format(Date())
                                )
                                val expiryYear =
                                    Integer.parseInt(adapterJuspaymentsExpiry.enteredExpiryYear)
                                val currentYear = Integer.parseInt(
                                    SimpleDateFormat(
                                        "yy",
                                        Locale.ENGLISH
                                    ).format(Date())
                                )
                                println(
                                    "JusPaymentsEditExpiry $expiryMonth>$currentMonth && $expiryYear>$currentYear"
                                )
                                // Only values above 12 are rejected here. The year is then
                                // compared as two digits against the current "yy". With a current
                                // month of 6, an expiry of 7 in the current year passes, 6 in the
                                // current year fails, and any later year passes whatever the
                                // month.
                                if (Integer.parseInt(adapterJuspaymentsExpiry.enteredExpiryMonth) < 13) {
                                    if (Integer.parseInt(adapterJuspaymentsExpiry.enteredExpiryYear) > Integer.parseInt(
                                            SimpleDateFormat(
                                                "yy",
                                                Locale.ENGLISH
                                            ).format(Date())
                                        )
                                    ) {
                                        // offerId!! throws a NullPointerException if the cart,
                                        // payment mode, data or offerId is null. This offer branch
                                        // expects the cart to carry an offerId.
                                        payWithCard(
                                            JusPayCard(
                                                cardInput.textWithoutSeparator,
                                                adapterJuspaymentsExpiry.enteredExpiryMonth,
                                                adapterJuspaymentsExpiry.enteredExpiryYear!!,
                                                adapterJuspaymentsCvv.text.trim().toString(),
                                                etCardName.text?.trim().toString(),
                                                cardInput.cardType.toString(),
                                                "Card"
                                            ),
                                            cart?.payment_mode?.data?.offerId!!
                                        )
                                    } else if (Integer.parseInt(adapterJuspaymentsExpiry.enteredExpiryYear) == Integer.parseInt(
                                            SimpleDateFormat(
                                                "yy",
                                                Locale.ENGLISH
                                            ).format(Date())
                                        )
                                    ) {
                                        if (Integer.parseInt(adapterJuspaymentsExpiry.enteredExpiryMonth) > Integer.parseInt(
                                                SimpleDateFormat(
                                                    "MM",
                                                    Locale.ENGLISH
                                                ).format(Date())
                                            )
                                        ) {
                                            payWithCard(
                                                JusPayCard(
                                                    cardInput.textWithoutSeparator,
                                                    adapterJuspaymentsExpiry.enteredExpiryMonth,
                                                    adapterJuspaymentsExpiry.enteredExpiryYear!!,
                                                    adapterJuspaymentsCvv.text.trim().toString(),
                                                    etCardName.text?.trim().toString(),
                                                    cardInput.cardType.toString(),
                                                    "Card"
                                                ),
                                                cart?.payment_mode?.data?.offerId!!
                                            )
                                        } else {
                                            tilExpiry.error = "Please enter valid expiry"
                                        }
                                    } else {
                                        tilExpiry.error = "Please enter valid expiry"
                                    }
                                } else {
                                    tilExpiry.error = "Please enter valid month"
                                }
                            } else {
                                tilCvv.error = "Please enter correct cvv"
                            }
                        } else {
                            tilCardNo.error = "Please enter valid card number"
                        }
                    }
                }
            } else {
                // The non-card offer reuses the VPA list item layout with its divider hidden,
                // because it is shown as a single row.
                val view: View = layoutInflater.inflate(R.layout.layout_vpa_items, null)
                val adapterJuspaymentsUpiImg: ImageView =
                    view.findViewById(R.id.image_view)
                val adapterJuspaymentsUpiName: TextView =
                    view.findViewById(R.id.text_view)
                val divider: View = view.findViewById(R.id.divider)
                view.setPadding(15, 10, 5, 10)
                divider.visibility = View.GONE
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                findViewById<RelativeLayout>(R.id.juspayments_preferred).addView(view, layoutParams)
                adapterJuspaymentsUpiName.text =
                    cart?.payment_mode?.data?.paymentName
                // A UPI offer is payable only through an installed app matching the offer's
                // subPaymentMode.
                if (cart?.payment_mode?.data?.paymentMode?.contains("upi", ignoreCase = true) == true) {
                    val filteredList: MutableList<JusUPI> = ArrayList()
                    // list!! throws if the loaded list was null. An empty list instead produces no
                    // matches and falls through to the alert dialog.
                    for (upiApp in list!!) {
                        // The installed app is matched by a case-insensitive substring of its
                        // name, for example "pay" would match any app whose name contains "pay".
                        // subPaymentMode!! throws if the offer has no sub-mode.
                        val canAdd = upiApp.appName?.contains(
                            cart?.payment_mode?.data?.subPaymentMode!!,
                            ignoreCase = true
                        ) == true
                        if (canAdd) {
                            filteredList.add(upiApp)
                        }
                    }
                    // When several installed apps match, only the first one supplies the icon and
                    // receives the payment.
                    if (filteredList.size > 0) {
                        Glide.with(this@JusPayPaymentActivity)
                            .load(getAppIconUrls()[UpiAppNames.toIconKey(
                                    filteredList[0].appName)
                            ])
                            .placeholder(R.drawable.ic_placeholder)
                            .into(adapterJuspaymentsUpiImg)
                        val juspaymentsPreferred =
                            findViewById<View>(R.id.juspayments_preferred)
                        // The click target is the whole preferred container, not just the inflated
                        // row.
                        juspaymentsPreferred.setOnClickListener {
                            val upi = filteredList[0]
                            payWithUpi(upi, cart?.payment_mode?.data?.offerId!!)
                        }
                    } else {
                        // With no matching app installed, the preferred section is hidden. The
                        // dialog shows only the OK button, because cancel is hidden.
                        findViewById<View?>(R.id.juspayments_preferredlayout)
                            .setVisibility(View.GONE)
                        val dialog =
                            Dialog(this@JusPayPaymentActivity, R.style.CustomAlertDialog)
                        dialog.setContentView(R.layout.dialog_alert_juspay)
                        val dialog_juspay_alert_title: TextView =
                            dialog.findViewById(R.id.dialog_juspay_alert_title)
                        val dialog_juspay_alert_message: TextView =
                            dialog.findViewById(R.id.dialog_juspay_alert_message)
                        val dialog_juspay_alert_done: Button =
                            dialog.findViewById(R.id.dialog_juspay_alert_done)
                        val dialog_juspay_alert_cancel: Button =
                            dialog.findViewById(R.id.dialog_juspay_alert_cancel)
                        dialog_juspay_alert_title.setText("Alert!")
                        dialog_juspay_alert_message.setText("This offer won't be applicable, as you don't have this app installed.")
                        dialog_juspay_alert_done.setText("OK")
                        dialog_juspay_alert_done.setOnClickListener { dialog.dismiss() }
                        dialog_juspay_alert_cancel.setVisibility(View.GONE)
                        dialog_juspay_alert_cancel.setOnClickListener { dialog.dismiss() }
                        dialog.show()
                    }
                } else {
                    // In this branch the subPaymentMode is used directly as the icon-map key, with
                    // no toIconKey mapping. A key that is not in the map leaves Glide showing the
                    // placeholder.
                    Glide.with(this@JusPayPaymentActivity)
                        .load(getAppIconUrls()[cart?.payment_mode?.data?.subPaymentMode])
                        .placeholder(R.drawable.ic_placeholder)
                        .into(adapterJuspaymentsUpiImg)
                    val juspaymentsPreferred =
                        findViewById<View>(R.id.juspayments_preferred)
                    // Non-UPI, non-card offers are handed to onPaymentClicked with the clicked
                    // container view.
                    juspaymentsPreferred.setOnClickListener(View.OnClickListener {
                        onPaymentClicked(
                            it
                        )
                    })
                }
            }
        } else {
            findViewById<View?>(R.id.juspayments_preferredlayout)
                .setVisibility(View.GONE)
        }
    }

}
