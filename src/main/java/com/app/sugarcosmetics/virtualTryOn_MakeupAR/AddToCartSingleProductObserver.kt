/*
 * Handles the reply to a single-product add-to-cart request. On success it refreshes the bag badge
 * from the returned quantity. On failure it shows the server's message in a long toast.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.LongMessageV2Toast

class AddToCartSingleProductObserver(
    private val activity: VTOShadesMakeupARActivity,
    o: AddToCartSingleProductHandler
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity, o) {

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // A null response skips the badge update. A missing bag_quantity passes null to
        // updateBagBadge.
        if (response != null) activity.updateBagBadge(response.bag_quantity?.toDouble())
    }

    override fun responseIsOkWithFailFromSugarServer(failResponse: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer(failResponse)
        failResponse?.message?.let { LongMessageV2Toast(activity).showMessage(it) }
    }
}
