package com.app.sugarcosmetics.addresscreen

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.juspay_Test.JusPayPaymentActivity

/**
 * A guest's checkout. The guest's details come from the server first: a new guest gets an id,
 * kept as Analytics' user id, and a known one finds the form filled with what was given last time.
 * The filled form goes to the server as the guest's address; once it is accepted, the payment
 * screen opens with what it reads for a guest.
 */
class GuestCheckoutActivity : AddressFormActivity() {

    /** The cart (the intent's), the delivery address and the guest's details the payment starts from. */
    var payment: Triple<Cart?, Address, GuestUserDetails?>? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val form = formViewModel
        val data = listOf(form.firstName, form.lastName, form.phone, form.flat, form.street, form.addressLine, form.landmark, form.pincode, form.area, form.locality)
        bind(R.layout.activity_guest_checkout, data + form.instructions)
        if (savedInstanceState == null) {
            send({ form.fetchGuestDetails() }) { response ->
                Analytics.saveGuestId(response?.resbody?.user_id)
                response?.resbody?.address?.let { fill(data, it) }
            }
        }
    }

    override fun save() {
        val form = formViewModel
        form.fullName.value = fullName(form.firstName.value, form.lastName.value)
        send({ form.saveGuestAddress() }) { response ->
            val (cart, address, guest) = Triple(intent.getParcelableExtra<Cart>(Constants.Bundle.cart), form.buildAddress(), response?.resbody).also { payment = it }
            startActivity(Intent(this, JusPayPaymentActivity::class.java).putExtra(Constants.Bundle.cart, cart).putExtra(Constants.Bundle.selectAddress, address)
                .putExtra(Constants.Bundle.Is_Preferred, true).putExtra("GUEST_AVAILABLE", true).putExtra(Constants.Bundle.DRAFT_TOKEN, guest))
        }
    }
}
