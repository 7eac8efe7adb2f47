/*
 * Posts a recently-viewed record built from sku, variantId and pdpId through the fragment's view
 * model, and has a RecentlyViewedResultObserver handle the reply.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.product.RecentlyViewedRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class RecentlyViewedHttpHandler(private val fragment: ProductFragment, private val sku: String?, private val variantId: String?, private val pdpId: String?, activity: FragmentActivity?) :
    SugarHttpHandler(activity) {
    override fun execute() {
        // requireActivity, used for both the lifecycle owner and the observer, throws
        // IllegalStateException if the fragment is not attached when execute runs; nothing is
        // observed if postRecentlyViewed returns null.
        this@RecentlyViewedHttpHandler.fragment.viewModel
            .postRecentlyViewed(
                RecentlyViewedRequest(sku,
                    variantId, pdpId
                )
            )
            ?.observe(this@RecentlyViewedHttpHandler.fragment.requireActivity(), RecentlyViewedResultObserver(this, sku, fragment, variantId, this@RecentlyViewedHttpHandler.fragment.requireActivity()))
    }
}
