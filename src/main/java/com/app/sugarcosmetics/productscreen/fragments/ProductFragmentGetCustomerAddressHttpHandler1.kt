/*
 * Requests the customer's saved addresses for a pincode and sends them to an observer that fills
 * in the product page's pincode field. requireActivity() throws if the fragment is detached when
 * execute() runs. The observer lives as long as the activity.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class  ProductFragmentGetCustomerAddressHttpHandler1 (private val fragment: ProductFragment, private val pincode: String, activity: FragmentActivity
) : SugarHttpHandler(activity) {
    override fun execute() {
        fragment.addressViewModel.getAddresses(pincode)?.observe(
                fragment.requireActivity(),
                ProductFragmentGetCustomerAddressHttpHandler1Observer(
                        this,
                                fragment,
                fragment.requireActivity()
        ))
    }
}
