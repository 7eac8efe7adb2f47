package com.app.sugarcosmetics.addresscreen

import analytics.Analytics
import android.os.Bundle
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails

/**
 * A guest's checkout. The guest's details come from the server first: a new guest gets an id,
 * kept as Analytics' user id, and a known one finds the form filled with what was given last time.
 * The filled form goes to the server as the guest's address; once it is accepted, what the payment
 * step starts from is kept.
 */
class GuestCheckoutActivity : AddressFormActivity() {

    /** The cart (the intent's), the delivery address and the guest's details; payment is a later issue. */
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
            payment = Triple(intent.getParcelableExtra(Constants.Bundle.cart), form.buildAddress(), response?.resbody)
        }
    }
}
