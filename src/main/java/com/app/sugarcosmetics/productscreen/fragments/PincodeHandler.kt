/*
 * Starts a delivery check for a pincode. execute builds a PincodeReq from the given pincode and
 * the fragment's selectedItemForPincode, then asks the fragment's view model to check it. It
 * observes any returned result with a PincodeObserver scoped to the fragment's lifecycle, and when
 * checkPincode returns null, nothing is observed.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PincodeHandler(
    private val fragment: ProductFragment,
    private val pincode: String,
    activity: FragmentActivity?
) : SugarHttpHandler(activity as Context) {
    override fun execute() {
        fragment.viewModel
            .checkPincode(
                PincodeReq(
                    pincode,
                    fragment.selectedItemForPincode()
                )
            )?.observe(
                fragment,
                PincodeObserver(
                    this,
                    fragment,
                    fragment.activity
                )
            )
    }
}
