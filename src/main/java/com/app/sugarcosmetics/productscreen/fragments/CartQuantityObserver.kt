/*
 * Handles the cart-count response by converting the server's cart count to a Double and passing it
 * to the fragment's bag count. A response marked as a failure by the server also expands the
 * product screen's app bar first. Token failures, loading and null responses are left as no-ops.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.appbar.AppBarLayout

class CartQuantityObserver(
    handler: CartQuantityHandler,
    private val fragment: ProductFragment,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(
    activity as AppCompatActivity, handler
) {

    public override fun responseIsFailForToken() {}


    override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
        // The app bar is looked up from the fragment's root view, so requireView throws if this
        // runs after the fragment's view is gone.
        val appBarLayout = fragment.requireView().findViewById<AppBarLayout>(R.id.app_bar)
        appBarLayout.setExpanded(true)
        val count: Double? = reponse?.resbody?.cartCount?.toDouble()
        fragment.setBagCount(count)
    }

    public override fun loadingBeforeResponse() {}

    override fun responseIsNull() {

    }

    override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {
        val count: Double? = reponse?.resbody?.cartCount?.toDouble()
        fragment.setBagCount(count)
    }
}
