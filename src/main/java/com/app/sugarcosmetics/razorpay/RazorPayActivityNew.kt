/*
 * Lists the payment methods the Razorpay SDK reports and pays by card through it. onCreate asks
 * the SDK for its methods, parses the "methods" array of the returned JSON into Method objects and
 * gives them, with the cart from the intent, to PaymentMethodsAdapter. The activity is passed as
 * both click and checked-change listener, so row views report back here. onClick either submits a
 * card payment from the tapped row's view holder or marks a method as selected. onCheckedChanged
 * keeps the save-card choice that the next payment sends.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.payment.methods.CardViewHolder
import app.payment.methods.PaymentMethodsAdapter
import app.payment.methods.PreferredCardViewHolder
import app.viewmodel.CvvInputViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.razorpay.Method
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.razorpay.PaymentResultListener
import com.razorpay.Razorpay
import org.json.JSONObject

/**
 * The card/UPI method list: the gateway's methods, one row each through PaymentMethodsAdapter, for the
 * opener's cart (its total on the cash row, its code in the headers). A row
 * tap expands it; a card's continue pays with the number and a CVV of the length its type asks.
 */
class RazorPayActivityNew : AppCompatActivity(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Set first in onCreate; onClick submits through it, so taps must come after onCreate.
     */
    lateinit var razorpay: Razorpay
    /**
     * Null until the SDK's methods callback runs, so until then a selection tap changes nothing.
     */
    var adapter: PaymentMethodsAdapter? = null
    var saveCard = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_razor_pay_new)
        razorpay = Razorpay(this)
        val viewModel = ViewModelProvider(this).get(CvvInputViewModel::class.java)
        // A null reply text returns at once, leaving adapter null and the list empty.
        razorpay.getPaymentMethods { text ->
            val list = text?.let { Gson().fromJson(it, JsonObject::class.java).getAsJsonArray("methods") } ?: return@getPaymentMethods
            // The anonymous TypeToken keeps the element type, so Gson builds Method objects rather
            // than maps.
            val methods: ArrayList<Method> = Gson().fromJson(list, object : TypeToken<ArrayList<Method>>() {}.type)
            adapter = PaymentMethodsAdapter(methods, this, razorpay, this, viewModel, intent.getParcelableExtra(Constants.Bundle.cart), null, "")
            findViewById<RecyclerView>(R.id.recyclerview_methods).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.recyclerview_methods).adapter = adapter
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        saveCard = isChecked
    }

    override fun onClick(view: View) {
        val holder = view.tag
        // view.tag holds the row's view holder; only card rows, plain or preferred, take the
        // payment path, and other taps fall to the selection branch.
        if (view.id == R.id.button_continue && (holder is CardViewHolder || holder is PreferredCardViewHolder)) {
            // The PreferredCardViewHolder cast is reached only when the tag is not a
            // CardViewHolder, which the check above leaves as the preferred kind.
            val number = (holder as? CardViewHolder)?.binding?.editCardNumber ?: (holder as PreferredCardViewHolder).binding.editCardNumber
            val cvv = (holder as? CardViewHolder)?.binding?.editCvv ?: (holder as PreferredCardViewHolder).binding.editCvv
            // The expected CVV length is a tag on the button; without one it is 3, so with a tag
            // of 4 a three-digit CVV is refused here.
            val length = view.getTag(R.string.length) as Int? ?: 3
            if (cvv.text.length != length) {
                cvv.error = getString(R.string.title_cvv_should_valid_error)
                return
            }
            // Spaces are removed from the card number, so "1234 5678 9012 3456" is sent as
            // "1234567890123456"; save carries the checkbox state at the time of the tap.
            val payload = JSONObject().put("method", "card").put("card[number]", number.text.toString().replace(" ", ""))
                .put("card[cvv]", cvv.text.toString()).put("save", saveCard)
            razorpay.submit(payload, object : PaymentResultListener {
                override fun onPaymentSuccess(id: String?) {
                    findViewById<TextView>(R.id.textview_payment_status).text = getString(R.string.title_payment_success)
                }

                // The failure text includes the SDK's description, which may be null.
                override fun onPaymentError(code: Int, description: String?) {
                    findViewById<TextView>(R.id.textview_payment_status).text = getString(R.string.title_payment_failed, description)
                }
            })
        } else if (view.getTag(R.string.tag_method_id) != null) {
            // The tag's method id goes to the adapter, and the whole list is redrawn so both the
            // old and the new selected rows update.
            adapter?.setSelectedMethodId(view.getTag(R.string.tag_method_id) as Int?)
            adapter?.notifyDataSetChanged()
        }
    }
}
