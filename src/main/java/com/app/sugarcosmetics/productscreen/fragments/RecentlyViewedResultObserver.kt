/*
 * After a successful post, passes sku to the fragment's recently-viewed message, or variantId when
 * sku is null; failure replies are dropped.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse

internal class RecentlyViewedResultObserver(httpHandler: RecentlyViewedHttpHandler, private val sku: String?, private val fragment: ProductFragment, private val variantId: String?, activity: FragmentActivity?) :
    SugarNonBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(
        null, activity as AppCompatActivity, httpHandler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(sugarResponse)
        // For example, sku "A1" with variantId "V9" gives "A1", while sku null with variantId "V9"
        // gives "V9"; if both are null, null is passed.
        if (sku != null) {
            // The isAdded check skips the update when the reply arrives after the fragment has
            // been detached.
            if (fragment.isAdded)
            fragment.setRecentlyViewedMessage(sku.toString())
        } else {
            if (fragment.isAdded)
            fragment.setRecentlyViewedMessage(variantId)
        }
    }

    /**
     * super is not called, so the base class's failure handling does not run.
     */
    override fun responseIsOkWithFailFromSugarServer(sugarResponse: SugarResponse?) {
        // Failure responses are ignored.
    }
}
