/*
 * Adds a product with a gift card to the cart and applies the server's answer to the product
 * screen. execute asks the fragment's view model for a LiveData of the request and registers an
 * AddToCartResponseObserver bound to the fragment's lifecycle, passing the handler itself to the
 * observer's base class. On a server-side failure the observer shows a snackbar; on success it
 * sends analytics, updates the bag count and the product fields stored on the fragment, and, while
 * the fragment is attached, pushes invoice values into the fragment's LiveData.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R.id
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.snackbar.Snackbar
import cart.AddToCartNotifier
import producttype.ProductViewType
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.ProductAnalyticsTracker

class AddProductWithGiftCardHandler(private val fragment: ProductFragment, private val card: ProductWithGiftCard, activity: FragmentActivity?) : SugarHttpHandler(activity as Context) {
    override fun execute() {
        // The view model may return null, and then the safe call below registers no observer, so
        // no response is handled.
        val liveData = fragment.getViewModel().addGiftCardToCart(card)
        liveData?.observe(fragment, AddToCartResponseObserver(this, fragment, fragment.activity))
    }

    /**
     * The activity must be an AppCompatActivity, or the cast in the base-class call throws when
     * the observer is built.
     */
    class AddToCartResponseObserver(
        observed: AddProductWithGiftCardHandler,
        private val fragment: ProductFragment,
        activity: FragmentActivity?
    ) :
        SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
            activity as AppCompatActivity,
            observed
        ) {

        override fun responseIsOkWithFailFromSugarServer(responseObject: ProductAddToCartResponse?) {
            super.responseIsOkWithFailFromSugarServer()
            // A missing message is replaced with a generic error text.
            val message = responseObject?.message ?: ADD_TO_CART_FAILED_TEXT
            // requireView throws if the fragment has no view at this moment; the add-to-cart
            // button serves as the snackbar's anchor.
            val addToCartButton = fragment.requireView().findViewById<AppCompatButton>(id.button_add_to_cart)
            val snackbar = Snackbar.make(addToCartButton, message, Snackbar.LENGTH_LONG)
            snackbar.show()
        }

        override fun responseIsOkWithSuccessFromSugarServer(responseObject: ProductAddToCartResponse?) {
            super.responseIsOkWithSuccessFromSugarServer(responseObject)
            try {
                // Any exception while building or sending this event, such as a price that is not
                // a Double, is caught and ignored, so the cart and invoice updates below still
                // run.
                ProductAnalyticsTracker.trackAddToCart(
                    appCompatActivity,
                    fragment.getProduct()?.title.toString(),
                    fragment.getProduct()?.product_id.toString(),
                    fragment.getProduct()?.price as Double,
                    fragment.getProduct()?.product_type.toString()
                )
            } catch (e: Exception) {
            }

            fragment.onAddToCartResponse(responseObject)
            AddToCartNotifier.notifyAddedToCart(fragment.activity as AppCompatActivity)
            // bag_quantity is converted to Double; when it or the response is null, null is passed
            // on.
            fragment.setBagCount(responseObject?.bag_quantity?.toDouble())

            // Track analytics
            val productTitle = fragment.fragmentProductBinding.product?.title
            // These values come from the fragment's binding, not from getProduct(); each is stored
            // on the fragment and also sent to both analytics calls below.
            val variantTitle = fragment.fragmentProductBinding.variant?.title
            val productId = fragment.fragmentProductBinding.product?.product_id
            val productType = fragment.fragmentProductBinding.product?.product_type
            val price = fragment.fragmentProductBinding.variant?.price
            val sugarType = ProductViewType.formatSugarType(fragment.fragmentProductBinding.product?.sugar_type)
            val comparePrice = fragment.formatCompareAtPrice(fragment.fragmentProductBinding.variant?.compare_at_price)
            val averageRating = fragment.fragmentProductBinding.product?.rating?.average
            val ratingCount = fragment.fragmentProductBinding.product?.rating?.count
            val tags = fragment.fragmentProductBinding.product?.tags
            // This holds the last image index, not URLs: three images give 2, an empty list gives
            // -1, and null images give null.
            val imageUrls = fragment.fragmentProductBinding.product?.images?.size?.minus(1)

            // Missing image sources are added as "null"
            val expandedImageUrls = mutableListOf<String>()
            imageUrls?.let {
                // The range is inclusive, so 2 visits indexes 0, 1 and 2; with -1 the range 0..-1
                // is empty and nothing is added.
                for (i in 0..imageUrls) {
                    expandedImageUrls.add(fragment.fragmentProductBinding.product?.images?.get(i)?.src.toString())
                }
            }

            fragment.setProductTitle(productTitle)
            fragment.setVariantTitle(variantTitle)
            fragment.setProductId(productId)
            fragment.setProductType(productType)
            fragment.setPrice(price)
            fragment.setSugarType(sugarType)
            fragment.setCompareAtPrice(comparePrice)
            fragment.setRating(averageRating)
            fragment.setRatingCount(ratingCount)
            // toString on a null tag list produces the text "null".
            fragment.setTags(tags.toString())
            fragment.setImages(expandedImageUrls!!)

            AnalyticsTracker.trackAddToCart(
                "product screen", productTitle, variantTitle,
                productId, productType, price, sugarType, comparePrice, expandedImageUrls,
                averageRating, ratingCount, tags, false,""
            )

            EventLogger.logAddToCart(
                fragment.activity as AppCompatActivity,
                "product screen", productTitle, variantTitle, productId, productType, price, sugarType, comparePrice,
                expandedImageUrls, averageRating, ratingCount, tags
            )

            // The invoice LiveData and applyInvoice are only touched while the fragment is
            // attached to its activity.
            if (fragment.isAdded) {
                // Both values are assigned even when the response or invoice is null, which sets
                // the LiveData to null.
                fragment.getInvoiceTotal()?.value = responseObject?.invoice?.total
                fragment.getFreeShippingLiveData()?.value = responseObject?.invoice?.isFreeShipping



                // applyInvoice runs only when the response carries an invoice.
                responseObject?.invoice?.let { fragment.applyInvoice(it) }
            }
        }
    }
}
