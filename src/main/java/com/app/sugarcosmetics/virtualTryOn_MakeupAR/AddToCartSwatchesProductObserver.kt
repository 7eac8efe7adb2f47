/*
 * Handles the reply to a swatches add-to-cart request. When the server accepts it, the observer
 * updates the bag badge and reports a try-on view. When the server refuses it, the server's
 * message is shown in a toast.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.LongMessageV2Toast

class AddToCartSwatchesProductObserver(
    private val activity: VTOShadesMakeupARActivity,
    o: AddToCartSwatchesProductHandler
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone?>(activity, o){

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        if (response != null) {
            activity.updateBagBadge(response.bag_quantity?.toDouble())
            // This runs only after a non-null success response, so failed or null replies never
            // reach the try-on view report.
            VTOShadesMakeupARActivity.reportVtoView(activity)
        }
    }

    override fun responseIsOkWithFailFromSugarServer(failResponse: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer(failResponse)
        failResponse?.message?.let { LongMessageV2Toast(activity).showMessage(it) }
    }

}
