package com.app.sugarcosmetics.mycartscreen

import android.os.Bundle
import com.app.sugarcosmetics.entity.address.Address
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet of the customer's addresses. Each row (AddressSelectBinding) forwards its clicks
 * here, and the sheet hands the address and what was asked for it to the screen that opened it, as
 * the fragment result REQUEST_KEY, then closes.
 */
class ChooseAddressFragment : BottomSheetDialogFragment() {

    /** The row itself: deliver to this address. */
    fun onAddressClick(address: Address?) = choose(address, ACTION_DELIVER)

    /** The row's icon: change this address. */
    fun onAddressIconClick(address: Address?) = choose(address, ACTION_EDIT)

    private fun choose(address: Address?, action: String) {
        val result = Bundle()
        result.putParcelable(KEY_ADDRESS, address)
        result.putString(KEY_ACTION, action)
        parentFragmentManager.setFragmentResult(REQUEST_KEY, result)
        dismiss()
    }

    companion object {
        const val REQUEST_KEY = "choose_address"
        const val KEY_ADDRESS = "address"
        const val KEY_ACTION = "action"
        const val ACTION_DELIVER = "deliver"
        const val ACTION_EDIT = "edit"
    }
}
