/*
 * Processes the address list for the product screen. It picks the first address flagged as
 * default, saves it to the session store, writes its zip into the pincode field and asks the
 * fragment to check the field's pincode. No progress view is given to the base observer, and the
 * empty override swallows server-side failures.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.material.textfield.TextInputEditText
import prefs.SessionStore

class ProductFragmentGetCustomerAddressHttpHandler1Observer(
    handler: ProductFragmentGetCustomerAddressHttpHandler1,
    private val fragment: ProductFragment,
    activity: FragmentActivity?
) : SugarNonBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(
    view = null,
    activity = (activity as AppCompatActivity),
    autoHandleRefreshToken = handler
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: GetAddresses?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        var defaultAddress: Address? = null
        response?.resbody?.let {
            // Only the first address whose flag is true is kept, and a null flag counts as not
            // default. If no address matches, defaultAddress stays null.
            loop@ for (i in it) {
                if (i.default == true) {
                    defaultAddress = i
                    break@loop
                }
            }
        }
        // This call runs even when defaultAddress is null, so null is passed to
        // saveDefaultAddress.
        fragment.context?.let { SessionStore.saveDefaultAddress(it, defaultAddress) }
        fragment.view?.findViewById<TextInputEditText>(R.id.editext_pincode)
            ?.setText(defaultAddress?.zip)
        // The pincode is read back from the field rather than taken from defaultAddress. With no
        // default, setText(null) leaves the field empty, so the empty string is checked. With no
        // view, null is passed.
        fragment.checkPincode(
            fragment.view?.findViewById<TextInputEditText>(R.id.editext_pincode)
                ?.text?.toString()
        )
    }

    override fun responseIsOkWithFailFromSugarServer(response: GetAddresses?) {
        // Failures are ignored here.
    }

}
