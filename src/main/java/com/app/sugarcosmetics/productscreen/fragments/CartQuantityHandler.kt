/*
 * Sends the given cart quantity through the fragment's view model and attaches a
 * CartQuantityObserver to the returned live data, tied to the fragment's view lifecycle.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CartQuantityHandler(
    private val fragment: ProductFragment,
    private val quantity: CartQuantity,
    activity: FragmentActivity?
) : SugarHttpHandler(activity as Context) {

    public override fun onPreExecute() {}

    override fun execute() {
        val countReponseLiveData = fragment.viewModel.updateCartCount(quantity)
        // If the view model returns null live data, no observer is attached.
        countReponseLiveData?.observe(
            fragment.viewLifecycleOwner,
            CartQuantityObserver(this, fragment, fragment.activity)
        )
    }

}
