/*
 * Requests similar products through the view model's fetchSimilarProductsA for the given id and
 * observes the live data with a SimilarProductsObserver owned by the hosting activity. A null id
 * sends nothing.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SimilarProductsHandler(
    private val productId: String?, private val fragment: ProductFragment, activity: FragmentActivity
) : SugarHttpHandler(activity) {
    override fun execute() {
        productId?.let {
            val similarProductObservable = fragment.viewModel.fetchSimilarProductsA(it)

            similarProductObservable?.observe(
                fragment.requireActivity(),
                SimilarProductsObserver(this, fragment, fragment.requireActivity())
            )
        }
    }
}
