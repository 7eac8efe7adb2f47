/*
 * Feeds the cart count returned by the server into the activity's bag badge on both success and
 * failure replies. The loading, token-failure and null-response hooks are overridden to do
 * nothing.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.appbar.AppBarLayout

class InitCartQuantityObserver(
    private val activity: VTOShadesMakeupARActivity,
    o: InitCartQuantityHandler
) : SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone?>(activity, o) {

    override fun responseIsOkWithSuccessFromSugarServer(response: CartCountReponse?) {
        // A missing resbody or cartCount passes null to updateBagBadge.
        activity.updateBagBadge(response?.resbody?.cartCount?.toDouble())
    }

    override fun responseIsOkWithFailFromSugarServer(failResponse: CartCountReponse?) {
        // A failure reply also expands the app bar found by R.id.app_bar, then updates the badge
        // from whatever count the failure carries.
        activity.findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true)
        activity.updateBagBadge(failResponse?.resbody?.cartCount?.toDouble())
    }

    // The cart count loads in the background without any loading or error UI.
    override fun loadingBeforeResponse() {
    }

    override fun responseIsFailForToken() {
    }

    override fun responseIsNull() {
    }

}
