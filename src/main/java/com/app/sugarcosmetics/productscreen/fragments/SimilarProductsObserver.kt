/*
 * Applies a similar-products response to the fragment. On success, the returned list is stored,
 * and while the fragment is added the adapter is refreshed and the list size goes to both
 * analytics trackers. Failure and null responses are printed to standard output, and null
 * responses also run the base class handling.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import analytics.AnalyticsTracker
import analytics.EventLogger
import java.util.ArrayList

class SimilarProductsObserver(
    handler: SimilarProductsHandler,
    private val fragment: ProductFragment,
    activity: FragmentActivity
) : SugarNonBlockingUiNetworkObserver<SimilarProductResponse, RefreshTokenMainRespone>(
    null, activity as AppCompatActivity, handler
) {

    override fun responseIsOkWithFailFromSugarServer(response: SimilarProductResponse?) {
        println("Similiar Products: $response")
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: SimilarProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        println("Similiar Products: $response")

        val similarProductsList: ArrayList<SimilarProduct>? = response?.resbody
        // The list is stored unconditionally, and only the adapter refresh and analytics below
        // depend on isAdded, so a detached fragment still holds the new list.
        fragment.setSimilarProducts(similarProductsList!!)
        if (fragment.isAdded) {
            fragment.updateSimilarProductsAdapter(fragment.getSimilarProductList())
        }

        // Track analytics
        if (fragment.isAdded) {
            // requireActivity is cast to AppCompatActivity here, so any other host type throws a
            // ClassCastException.
            AnalyticsTracker.trackSimilarProducts(
                fragment.requireActivity() as AppCompatActivity,
                fragment.getSimilarProductList().size
            )
            EventLogger.logSimilarProducts(
                fragment.requireActivity() as AppCompatActivity,
                fragment.getSimilarProductList().size
            )
        }
    }

    override fun responseIsNull() {
        super.responseIsNull()
        println("Similiar Products Response is Null")
    }
}
