/*
 * Handles a wishlist fetch result by passing a non-empty list to the product fragment. The base
 * observer receives the progress view cast to ProgressBar, so it must be one or null, along with
 * the activity and the handler that started the request.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class ProductFragmentCallWishlistHttpHandler1Observer(
    handler: ProductFragmentCallWishlistHttpHandler1,
    private val fragment: ProductFragment,
    view: View?,
    activity: FragmentActivity?
) :
    SugarNonBlockingUiNetworkObserver<GetWishListResponse, RefreshTokenMainRespone>(
        view = view as ProgressBar?,
        activity = (activity as AppCompatActivity), handler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response: GetWishListResponse?) {
        // super runs first, so the base observer's own success handling happens before the
        // fragment is touched.
        super.responseIsOkWithSuccessFromSugarServer(response)
        response?.resbody?.let {
            // A null body or an empty list leaves the fragment's wishlist state as it was instead
            // of clearing it.
            if (it.isNotEmpty()) {
                fragment.updateWishListState((it))
            }
        }

    }
}
