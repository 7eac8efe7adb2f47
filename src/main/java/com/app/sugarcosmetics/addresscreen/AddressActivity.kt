/*
 * Adds a new address: binds the form to the view model's live data, then saves it blocked until
 * the reply, closing on success.
 */
package com.app.sugarcosmetics.addresscreen

import android.os.Bundle
import android.widget.CheckBox
import com.app.sugarcosmetics.R

/** Adds an address to the signed-in customer's addresses, then closes. */
class AddressActivity : AddressFormActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val form = formViewModel
        // Ten live data for eleven FIELDS, so zip leaves the instructions field unbound.
        bind(R.layout.activity_address, listOf(form.firstName, form.lastName, form.phone, form.flat, form.street, form.addressLine, form.landmark, form.pincode, form.area, form.locality))
        findViewById<CheckBox>(R.id.checkbox_default).setOnCheckedChangeListener { _, checked -> form.isDefault.value = checked }
    }

    override fun save() {
        val form = formViewModel
        // Blank or null parts are skipped, so first "A" with a blank last name gives "A".
        form.fullName.value = fullName(form.firstName.value, form.lastName.value)
        // The street goes to saveAddress separately; the screen closes only after a successful
        // reply.
        send({ form.saveAddress(form.street.value.orEmpty()) }) { finish() }
    }
}
