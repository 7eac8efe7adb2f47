/*
 * Fetches recently viewed products for the given product id and observes the result with a
 * RecentlyViewedProductsObserver bound to the hosting activity's lifecycle.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RecentlyViewedProductsHandler(
    private val productId: String?, private val fragment: ProductFragment, activity: FragmentActivity
) : SugarHttpHandler(activity) {

    override fun execute() {
        // A null product id skips the request entirely.
        productId?.let {
            val recentlyViewedProducts = fragment.viewModel.fetchRecentlyViewed(it)
            recentlyViewedProducts?.observe(
                fragment.requireActivity(),
                RecentlyViewedProductsObserver(
                    this, fragment, fragment.requireActivity()
                )
            )
        }
    }
}
