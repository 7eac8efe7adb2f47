/*
 * Handles a successful delivery-check reply. When review is enabled, it gathers the product, the
 * selected variant, the customer's review and the sku into a Bundle and opens the review screen;
 * otherwise it shows the server's message in a long toast. Mirrors LoginDeliveryCheckObserver
 * except for the handler type it takes.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

import navigation.Navigator
import toast.LongMessageToast

internal class LoginDeliveryCheckAltObserver(httpHandler: LoginDeliveryCheckAltHandler, private val fragment: ProductFragment, private val view: View, activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<DeliveryCheckResponse, RefreshTokenMainRespone>(
        activity as AppCompatActivity, httpHandler
    ) {
    override fun responseIsOkWithSuccessFromSugarServer(deliveryCheckResponse: DeliveryCheckResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(deliveryCheckResponse)
        // Only an explicit true opens the screen; a null response, body or flag falls to the toast
        // branch.
        if (deliveryCheckResponse?.resbody?.isReviewEnabled == true) {
            val product: Product? = fragment.productScreenResponse?.resbody
            println("Product Object : $product")
            // Read from the tag of the view passed in by the handler; it is null if untagged, and
            // a tag of another type makes the cast throw.
            val variants = view.getTag(R.string.tag_variant) as Variants?
            val bundle = Bundle()
            bundle.putParcelable(Constants.Bundle.product, product)
            bundle.putParcelable(Constants.Bundle.variant, variants)
            bundle.putParcelable(Constants.Bundle.review, fragment.getCustomerReview())
            bundle.putString(Constants.source_Screen_Name, "product_screen")
            bundle.putString("sku", fragment.sku)
            bundle.putString("variant_id", fragment.selectedItemForPincode())
            Navigator.openReviewScreen(
                fragment.activity as AppCompatActivity,
                bundle
            )
        } else {
            // With a null response or message, toString on null yields the text "null", which is
            // what the toast shows.
            LongMessageToast(appCompatActivity).showMessage(
                deliveryCheckResponse?.message.toString()
            )

        }

    }
}
