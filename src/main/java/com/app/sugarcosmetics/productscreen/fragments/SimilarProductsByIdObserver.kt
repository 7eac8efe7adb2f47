/*
 * Handles a successful similar-products response by storing its list in the fragment, refreshing
 * the similar-products adapter and sending the stored list's size to both analytics trackers. The
 * base class's success handling runs first, and a server-side failure does nothing here.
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

class SimilarProductsByIdObserver(
    handler: SimilarProductsByIdHandler,
    private val fragment: ProductFragment,
    activity: FragmentActivity
) : SugarNonBlockingUiNetworkObserver<SimilarProductResponse, RefreshTokenMainRespone>(
    null, activity as AppCompatActivity, handler
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: SimilarProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)

        val similarProductsList: ArrayList<SimilarProduct>? = response?.resbody
        // The list is stored before the isAdded checks, so the fragment's data changes even when
        // it is detached and its adapter is not refreshed.
        fragment.setSimilarProducts(similarProductsList!!)
        if (fragment.isAdded) {
            fragment.updateSimilarProductsAdapter(fragment.getSimilarProductList())
        }
        if (fragment.isAdded) {
            // requireActivity is cast to AppCompatActivity, so the host must be one.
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

    override fun responseIsOkWithFailFromSugarServer(response: SimilarProductResponse?) {

    }
}
