/*
 * Handles the add-to-cart response for a similar product on the product screen. On success it
 * pushes the invoice total, free-shipping flag and bag count into the fragment and plays a short
 * sound. It then reports the addition to three analytics calls and a cart notifier. On failure it
 * shows the server message in a snackbar on the add-to-cart button. The handler is passed to the
 * base observer as well, and its context supplies the sound.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.media.MediaPlayer
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import cart.AddToCartNotifier
import producttype.ProductViewType
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.ProductAnalyticsTracker

class SimilarSingleProductAddToCartObserver(
    private val handler: SimilarSingleProductAddToCartHandler,
    private val fragment: ProductFragment,
    private val similarProduct: SimilarProduct?,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, handler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Invoice fields are written before the analytics calls, so the totals update even if a
        // later step throws.
        fragment.getInvoiceTotal()?.value = response?.invoice?.total
        fragment.getFreeShippingLiveData()?.value = response?.invoice?.isFreeShipping

        // This tracker reports the fragment's own product, not the similar one. Any exception it
        // raises, including a null price on the non-null assertion, is swallowed so the rest of
        // the success path still runs.
        try {
            ProductAnalyticsTracker.trackAddToCart(
                appCompatActivity,
                fragment.product?.title.toString(),
                fragment.product?.product_id.toString(),
                fragment.product?.price!!,
                fragment.product?.product_type.toString()
            )
        } catch (e : Exception){}
        // create returns null when the player can't be prepared, which skips playback; the
        // completion listener frees the player once the sound ends.
        MediaPlayer.create(handler.context,R.raw.add_to_cart_sound)?.run { setVolume(0.2f, 0.2f); setOnCompletionListener { it.release() }; start() }
        val title = similarProduct?.title
        val variantTitle = similarProduct?.variant_title
        val productId = similarProduct?.product_id
        val productCategory = similarProduct?.productCategory
        val productPrice = similarProduct?.product_price?.toDouble()
        val productType = ProductViewType.formatSugarType(similarProduct?.sugar_type)
        val compareAtPrice = similarProduct?.compare_at_price?.toDouble()
        val productImages = similarProduct?.images
        val average = similarProduct?.rating?.average
        val count = similarProduct?.rating?.count
        val productTags = similarProduct?.tags
        val dispatchLabel = fragment.fragmentProductBinding.variant?.dispatch_label
        // The dispatch date and the label both come from the selected variant.
        val dispatchDate =  fragment.fragmentProductBinding.variant?.dispatch_date
        // With no dispatch date the flag is false rather than null.
        val isDispatchDateValid = dispatchDate?.let { fragment.isDispatchDateValid(it) } ?: false
        // A missing bag quantity passes null to setBagCount.
        val bagQuantity = response?.bag_quantity?.toDouble()
        fragment.setBagCount(bagQuantity)

        AnalyticsTracker.trackAddToCart(
            "product screen",
            title,
            variantTitle,
            productId,
            productCategory,
            productPrice,
            productType,
            compareAtPrice,
            productImages,
            average,
            count,
            productTags,
            isDispatchDateValid,
            dispatchLabel
        )

        // EventLogger gets the same product fields as the tracker above, but no dispatch data.
        EventLogger.logAddToCart(
            fragment.activity as AppCompatActivity,
            "product screen",
            title,
            variantTitle,
            productId,
            productCategory,
            productPrice,
            productType,
            compareAtPrice,
            productImages,
            average,
            count,
            productTags
        )

        AddToCartNotifier.notifyAddedToCart(fragment.activity as AppCompatActivity)
        // applyInvoice and the repeated LiveData writes run only while the fragment is still
        // attached.
        if (fragment.isAdded) {
            fragment.getInvoiceTotal()?.value = response?.invoice?.total
            fragment.getFreeShippingLiveData()?.value = response?.invoice?.isFreeShipping
            response?.invoice?.let { fragment.applyInvoice(it) }
        }
    }

    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // A missing message is replaced with a generic error text.
        val message: String = response?.message ?: ADD_TO_CART_FAILED_TEXT
        // The snackbar is anchored to the fragment's add-to-cart button, so it needs the
        // fragment's view to exist.
        val buttonAddToCart : AppCompatButton = fragment.view?.findViewById<AppCompatButton>(R.id.button_add_to_cart)!!
        val snackbar = Snackbar.make(buttonAddToCart, message, Snackbar.LENGTH_LONG)
        snackbar.show()
    }
}
