/*
 * Requests similar products for a product id through the view model's fetchSimilarProductsB and
 * observes the returned live data with a SimilarProductsByIdObserver, using the hosting activity
 * as lifecycle owner.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SimilarProductsByIdHandler(
    private val productId: String?, private val fragment: ProductFragment, activity: FragmentActivity
) : SugarHttpHandler(activity) {

    override fun execute() {
        // Nothing is requested when the product id is null.
        productId?.let {
            val similarProductObservable = fragment.viewModel.fetchSimilarProductsB(it)

            similarProductObservable?.observe(
                fragment.requireActivity(),
                SimilarProductsByIdObserver(
                    this,
                    fragment,
                    fragment.requireActivity()
                )
            )
        }
    }
}
