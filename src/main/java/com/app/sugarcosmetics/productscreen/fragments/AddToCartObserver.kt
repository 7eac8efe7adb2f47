/*
 * Handles the reply to an add-to-cart request for a product kit, which ProductWithSelectionHandler
 * starts and observes. When the server reports a failure, it shows a long snackbar on the
 * add-to-cart button. When it reports success, it reads product and variant details from the
 * fragment's binding and writes them back through the fragment's setters. It then sends an
 * add-to-cart event to AnalyticsTracker and EventLogger, updates the bag count and calls
 * AddToCartNotifier. Only if the fragment is still attached does it also publish the invoice
 * total, the free-shipping flag and the invoice.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import cart.AddToCartNotifier
import producttype.ProductViewType
import analytics.AnalyticsTracker
import analytics.EventLogger

/**
 * The activity is cast to AppCompatActivity, so a null activity or one of another type throws
 * while the observer is being built.
 */
class AddToCartObserver(
    handler: ProductWithSelectionHandler, private val fragment: ProductFragment,
    val kit: ProductWithKit, activity: FragmentActivity?
) :
    SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity as AppCompatActivity,
        handler) {
    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // requireView throws if the fragment no longer has a view when the failure reply arrives.
        val view = fragment.requireView()
        val add_to_cart = view.findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart)
        // The snackbar is anchored on the add-to-cart button and shows the server's failure
        // message, or a generic error text when it has none.
        val snackbar = Snackbar.make(add_to_cart, response?.message ?: ADD_TO_CART_FAILED_TEXT, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
            val productName = fragment.fragmentProductBinding.product?.title
            val shadeName = fragment.fragmentProductBinding.variant?.title
            val productId = kit.product_id
            val productType = fragment.fragmentProductBinding.product?.product_type
            val price = fragment.fragmentProductBinding.variant?.price
            val type = ProductViewType.formatSugarType(fragment.fragmentProductBinding.product?.sugar_type)
            val comparePrice = fragment.formatCompareAtPrice(fragment.fragmentProductBinding.variant?.compare_at_price)
            val rating: Double? = fragment.fragmentProductBinding.product!!.rating?.average
            val reviewCount: Int? = fragment.fragmentProductBinding.product!!.rating?.count
            val tags: String? = fragment.fragmentProductBinding.product?.tags
            val imagesSize: Int? = fragment.fragmentProductBinding.product?.images?.size
            val imageLinks = arrayListOf<String>()

            // Image sources are copied in order. A null src is stored as the text "null" by
            // toString, and a product with no image list leaves the list empty.
            if (imagesSize!= null) {
                for (i in 0..imagesSize-1){
                    val src = fragment.fragmentProductBinding.product?.images?.get(i)?.src
                    imageLinks.add(src.toString())
                }
            }

            val specialTagLine = fragment.fragmentProductBinding.variant?.dispatch_label
            val dispatchDate =
                fragment.fragmentProductBinding.product?.variants?.get(0)?.dispatch_date
            // This is true only when the first variant has a dispatch date and the fragment's
            // isDispatchDateValid accepts it.
            val isOrderedBefore6 = (dispatchDate != null) && fragment.isDispatchDateValid(dispatchDate)

            // The gathered values are pushed into the fragment's setters before any tracking call.
            // Because tags go through toString, a null tags value arrives as "null".
            fragment.setProductTitle(productName)
            fragment.setVariantTitle(shadeName)
            fragment.setProductId(fragment.fragmentProductBinding.product?.product_id)
            fragment.setProductType(productType)
            fragment.setPrice(price)
            fragment.setSugarType(type)
            fragment.setCompareAtPrice(comparePrice)
            fragment.setRating(rating)
            fragment.setRatingCount(reviewCount)
            fragment.setTags(tags.toString())
            fragment.setImages(imageLinks)

            // The tracker gets the dispatch flag and label only as a pair. A non-empty dispatch
            // label with a valid date sends true and that label. An empty label, or a missing or
            // invalid date, sends false and an empty string.
            if (!specialTagLine.isNullOrEmpty() && isOrderedBefore6){
                AnalyticsTracker.trackAddToCart(
                    "product screen",
                    productName,
                    shadeName,
                    productId,
                    productType,
                    price,
                    type,
                    comparePrice,
                    imageLinks,
                    rating,
                    reviewCount,
                    tags,
                    true,
                    specialTagLine
                )
            }
            else{
                AnalyticsTracker.trackAddToCart(
                    "product screen",
                    productName,
                    shadeName,
                    productId,
                    productType,
                    price,
                    type,
                    comparePrice,
                    imageLinks,
                    rating,
                    reviewCount,
                    tags,
                    false,
                    ""
                )
            }

            // EventLogger gets the same fields but no dispatch flag or label, and it runs on both
            // branches.
            EventLogger.logAddToCart(
                fragment.activity as AppCompatActivity,
                "product screen",
                productName,
                shadeName,
                productId,
                productType,
                price,
                type,
                comparePrice,
                imageLinks,
                rating,
                reviewCount,
                tags
            )
        // The bag quantity is widened to Double, and a missing response or quantity passes null.
        fragment.setBagCount(response?.bag_quantity?.toDouble())
        AddToCartNotifier.notifyAddedToCart(
            fragment.activity as AppCompatActivity
        )

        // The reply is observed on the activity, so it can arrive after the fragment is detached.
        // The invoice values are written only while the fragment is still added.
        if (fragment.isAdded){
            fragment.getInvoiceTotal()?.value = response?.invoice?.total
            fragment.getFreeShippingLiveData()?.value = response?.invoice?.isFreeShipping
            // applyInvoice runs only when the response carries an invoice.
            response?.invoice?.let { fragment.applyInvoice(it) }
        }
    }
}
