/*
 * Fetches the user's wishlist and passes the result to an observer that updates the product
 * fragment. execute() sends an empty SugarRequest and observes the returned LiveData for the host
 * activity's lifetime.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class ProductFragmentCallWishlistHttpHandler1(
    private val fragment: ProductFragment,
    activity: FragmentActivity
) :
    SugarHttpHandler(activity) {

    override fun execute() {
        // The progressBar lookup gives null when the fragment has no view yet, and the observer
        // accepts that. A null LiveData skips observe entirely.
        fragment.wishListViewModel.getWishList(
            SugarRequest()
        )?.observe(
            fragment.activity as AppCompatActivity,
            ProductFragmentCallWishlistHttpHandler1Observer(
                this,
                fragment,
                fragment.view?.findViewById<View>(R.id.progressBar),
                fragment.activity


            )
        )
    }
}
