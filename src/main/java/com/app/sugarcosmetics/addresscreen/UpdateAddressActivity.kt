/*
 * Edits the address from the ADDRESS extra through AddressEditViewModel, which holds the ten form
 * fields bound to activity_update_address and the default flag. The form is filled from the
 * address only on a first start. After a recreation, the view model's values are shown as they
 * stand. Delete and save each send one call and finish once it answers.
 */
package com.app.sugarcosmetics.addresscreen

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import app.address.viewmodel.AddressEditViewModel
import app.address.viewmodel.AddressListViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.DeleteAddress

/** Changes the customer's address that the intent names, or deletes it; then closes. */
class UpdateAddressActivity : AddressFormActivity() {

    /**
     * Shares the activity's ViewModelStore, so the typed values survive a recreation.
     */
    val viewModel: AddressEditViewModel by lazy { ViewModelProvider(this).get(AddressEditViewModel::class.java) }
    private val listViewModel by lazy { ViewModelProvider(this).get(AddressListViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val edit = viewModel
        // Without the extra, an empty Address is edited, and its id goes to the delete call as it
        // is.
        val address = intent.getParcelableExtra(ADDRESS) ?: Address()
        edit.setAddress(address)
        val data = listOf(edit.firstName, edit.lastName, edit.phone, edit.flat, edit.street, edit.addressLine, edit.landmark, edit.pincode, edit.area, edit.locality)
        bind(R.layout.activity_update_address, data)
        if (savedInstanceState == null) {
            fill(data, address)
            edit.isDefault.value = address.default
        }
        findViewById<CheckBox>(R.id.checkbox_default).apply {
            // The box is set before its listener is attached, so restoring it does not write back
            // into isDefault.
            isChecked = edit.isDefault.value == true
            setOnCheckedChangeListener { _, checked -> edit.isDefault.value = checked }
        }
        findViewById<View>(R.id.button_delete_address).setOnClickListener {
            send({ listViewModel.deleteAddress(DeleteAddress(address.id)) }) { finish() }
        }
    }

    override fun save() {
        val edit = viewModel
        edit.fullName.value = fullName(edit.firstName.value, edit.lastName.value)
        // The full name is composed from the two name fields before the call, so the update
        // carries it; a null street goes as an empty string.
        send({ edit.updateAddress(edit.street.value.orEmpty()) }) { finish() }
    }

    companion object {
        const val ADDRESS = "address"
    }
}
