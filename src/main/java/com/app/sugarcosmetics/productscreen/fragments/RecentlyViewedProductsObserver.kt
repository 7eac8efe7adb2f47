/*
 * Applies the recently-viewed response to the product screen. A response with status id 0 hides
 * the related list. Any other outcome shows the list, stores the returned products in the
 * fragment, refreshes the adapter and reports the list size to analytics. The base class's success
 * handling always runs first, and server-side failures are ignored.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.binding.FragmentProductBinding
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import analytics.AnalyticsTracker
import analytics.EventLogger
import java.util.ArrayList

class RecentlyViewedProductsObserver(
    handler: RecentlyViewedProductsHandler, private val fragment: ProductFragment, activity: FragmentActivity
) : SugarNonBlockingUiNetworkObserver<RecentlyViewedProductResponse, RefreshTokenMainRespone>(
    null, activity as AppCompatActivity, handler
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: RecentlyViewedProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val statusid = response?.statusId
        // A status id of 0 hides the loading view without updating the list
        if (response != null && statusid == 0) {
            val binding: FragmentProductBinding = fragment.fragmentProductBinding
            binding.contentProductScreen.relatedList.visibility = View.GONE
        } else {
            val binding: FragmentProductBinding = fragment.fragmentProductBinding
            binding.contentProductScreen.relatedList.visibility = View.VISIBLE
            (response?.resbody as ArrayList<RecentlyViewedProduct>?)?.let { fragment.setRecentlyViewedProducts(it) } // Update the list in the fragment
            // Notify the adapter about the data change if the fragment is added
            if (fragment.isAdded) {
                // This reads back the fragment's stored list rather than the response, so when
                // resbody is null the adapter receives whatever list the fragment already held.
                fragment.updateRecentlyViewedAdapter(fragment.getRecentlyViewedProductList())

            }

            // Track analytics
            if (fragment.isAdded) {
                // Both trackers receive the stored list's size. This is guarded by isAdded because
                // requireContext throws on a detached fragment.
                AnalyticsTracker.trackRecentlyViewedProducts(
                    fragment.requireContext(),
                    fragment.getRecentlyViewedProductList().size
                )
                EventLogger.logRecentlyViewedProducts(
                    fragment.requireContext(),
                    fragment.getRecentlyViewedProductList().size
                )
            }

        }
    }

    override fun responseIsOkWithFailFromSugarServer(response: RecentlyViewedProductResponse?) {
    }
}
