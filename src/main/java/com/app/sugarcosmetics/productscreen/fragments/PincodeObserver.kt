/*
 * Handles the reply to a pincode check that PincodeHandler started. On a server-reported failure,
 * it only logs the check to AnalyticsTracker and EventLogger, with the product title, variant
 * title and status id. On success, it fills the delivery-detail text from the HTML delivery-date
 * message and loads the plain message into the pincode WebView. It then hides the delivery layout,
 * resets the check-pincode label and logs the same events. Every view is looked up through
 * requireView, so the fragment must still have a view when the reply arrives.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import analytics.AnalyticsTracker
import analytics.EventLogger
import androidx.core.text.HtmlCompat

class PincodeObserver(
    handler: PincodeHandler,
    private val fragment: ProductFragment,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, handler) {

    override fun responseIsOkWithFailFromSugarServer(response: SugarResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
        AnalyticsTracker.trackPincodeCheck(appCompatActivity, fragment.fragmentProductBinding.product?.title, fragment.fragmentProductBinding.variant?.title, response?.statusId)
        EventLogger.logPincodeCheck(
            appCompatActivity,
            fragment.fragmentProductBinding.product?.title,
            fragment.fragmentProductBinding.variant?.title,
            response?.statusId
        )
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val webView=fragment.requireView().findViewById<WebView>(R.id.textview_pincode_message)
        webView.settings.javaScriptEnabled = true

        // The HTML is parsed into styled text and later flattened with toString, so tags are
        // dropped and only the text reaches the detail view. A missing message yields empty text.
        val html = HtmlCompat.fromHtml(response?.pdp_deliveryDate_messageV2 ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

        // The detail text and the WebView content change only when message is non-null, and
        // otherwise they keep their earlier content.
        response?.message?.let {
            val boldText = it.trim()

            fragment.requireView().findViewById<TextView>(R.id.text_view_delivery_detail).text = html.toString().trim()
            fragment.requireView().findViewById<WebView>(R.id.textview_pincode_message).loadDataWithBaseURL(null, boldText,null, "charset=UTF-8",null)
        }
            // Hiding the layout and resetting the label happen on every successful reply, even
            // when there is no message.
            fragment.requireView().findViewById<ConstraintLayout>(R.id.layout_delivery).visibility = View.GONE
            fragment.requireView().findViewById<TextView>(R.id.text_view_check_pincode).text = "Check\n Pincode"

        val webView1=fragment.requireView().findViewById<WebView>(R.id.textview_pincode_message)
        // The WebView is shown only when a message exists, which matches the block above that
        // loads it.
        webView1  .visibility = if (response?.message != null) View.VISIBLE else View.GONE
        AnalyticsTracker.trackPincodeCheck(appCompatActivity, fragment.fragmentProductBinding.product?.title, fragment.fragmentProductBinding.variant?.title, response?.statusId)
        EventLogger.logPincodeCheck(
            appCompatActivity,
            fragment.fragmentProductBinding.product?.title,
            fragment.fragmentProductBinding.variant?.title,
            response?.statusId
        )
    }
}
