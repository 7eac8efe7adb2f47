/*
 * Handles the reply to a notify-me request. Both outcomes show the server's message in a toast. A
 * success also records the notify-me action with the event logger and the analytics tracker.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import analytics.AnalyticsTracker
import analytics.EventLogger
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.LongMessageV2Toast

class NotifyMeObserver(
    private val activity: VTOShadesMakeupARActivity,
    o: NotifyMeHandler,
    private val product: Product?,
    private val variants: Variants?
) : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(activity, o) {

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        // A null response or message is interpolated into the string, so the printed and toasted
        // text becomes "null".
        println("NotifyMe Product: ${response?.message}")

        LongMessageV2Toast(activity).showMessage("${response?.message}")

        // Each event records the product and variant titles. Either title is null when the
        // observer was built with a null product or variant.
        EventLogger.logNotifyMe(activity, "product_detail_screen", product?.title, variants?.title)
        AnalyticsTracker.trackNotifyMe(activity, "product_detail_screen", product?.title, variants?.title)
        // The image field is the first variant image converted to text. It becomes "null" when
        // there are no images or no variants.
        AnalyticsTracker.trackNotifyMeProduct(
            appCompatActivity,
            "product_collection_screen",
            product?.title,
            variants?.title,
            product?.id,
            product?.product_type,
            variants?.images?.firstOrNull().toString(),
            variants?.price,
            product?.handle
        )
        // Sends the same fields as the tracker call above, except the product handle.
        EventLogger.logNotifyMeProduct(
            appCompatActivity,
            "product_collection_screen",
            product?.title,
            variants?.title,
            product?.id,
            product?.product_type,
            variants?.images?.firstOrNull().toString(),
            variants?.price
        )
    }

    override fun responseIsOkWithFailFromSugarServer(failResponse: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        LongMessageV2Toast(activity).showMessage("${failResponse?.message}")
    }
}
