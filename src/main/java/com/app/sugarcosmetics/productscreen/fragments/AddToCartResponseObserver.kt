/*
 * Handles the server's answer to an add-to-cart request made through AddToCartHandler. On success
 * it reports analytics, plays a sound, shows the added-to-cart notice and updates the bag count.
 * It then copies product and variant details into the fragment's setters and sends two add-to-cart
 * events. If the fragment is still attached, it also pushes the invoice total, free-shipping flag
 * and invoice into the fragment. On a refused request it shows a long snackbar on the add-to-cart
 * button.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.media.MediaPlayer
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import cart.AddToCartNotifier
import producttype.ProductViewType
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.ProductAnalyticsTracker

/** Shown when the server refuses an add to cart without a message of its own. */
internal const val ADD_TO_CART_FAILED_TEXT = "Unable to add to cart. Please try again."

class AddToCartResponseObserver(val handler: AddToCartHandler, val fragment: ProductFragment,activity: FragmentActivity?):
    SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity as AppCompatActivity,handler){
    /**
     * The superclass handler runs first, before any of the success work.
     */
    override fun responseIsOkWithSuccessFromSugarServer(`object`: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(`object`)
        // The price cast throws when the product or its price is null or not a Double; the catch
        // lets the sound, notice and bag update still happen.
        try {
            ProductAnalyticsTracker.trackAddToCart(appCompatActivity,
                fragment.product?.title.toString(),
                fragment.product?.product_id.toString(),
                fragment.product?.price as Double,
                fragment.product?.product_type.toString())
        }catch (e:Exception){
            // analytics failures must not block the cart update
        }
        // A null result from MediaPlayer.create skips playback, and each player releases itself
        // once the sound finishes.
        MediaPlayer.create(handler.context,
            R.raw.add_to_cart_sound)?.run { setOnCompletionListener { it.release() }; start() }
        AddToCartNotifier.notifyAddedToCart(
            fragment.activity as AppCompatActivity
        )

        // A missing response or bag_quantity passes null to setBagCount.
        fragment.setBagCount(`object`?.bag_quantity?.toDouble())
        fragment.run {
            // These values come from the fragment's binding, not from fragment.product used for
            // the first analytics call.
            val product = fragment.fragmentProductBinding.product
            val variants = fragment.fragmentProductBinding.variant

            val title = product?.title
            val variantTitle = variants?.title
            val productId = product?.product_id
            val productType = product?.product_type
            val variantPrice = variants?.price
            val sugarType = ProductViewType.formatSugarType(product?.sugar_type)
            val compareAtPrice = formatCompareAtPrice(variants?.compare_at_price)
            val rating = product?.rating?.average
            val ratingCount = product?.rating?.count
            val tags = product?.tags
            val imageList: ArrayList<String> = ArrayList<String>()
            product?.images?.forEach {
                imageList.add(it.src.toString())
            }
            // Dispatch details are read only from the first variant in the product's list.
            val dispatch_label = product?.variants?.get(0)?.dispatch_label
            val dispatch_date = product?.variants?.get(0)?.dispatch_date
            // The date counts as valid only if it is non-null and isDispatchDateValid accepts it.
            val dispatch_date_is_valid =
                dispatch_date != null && isDispatchDateValid(
                    dispatch_date
                )
            // Inside fragment.run these setters are the fragment's own, fed the same values the
            // events below receive.
            run {
                setProductTitle(product?.title)
                setVariantTitle(variants?.title)
                setProductId(product?.product_id)
                setProductType(product?.product_type)
                setPrice(variants?.price)
                setSugarType(ProductViewType.formatSugarType(product?.sugar_type))
                setCompareAtPrice(formatCompareAtPrice(variants?.compare_at_price))
                setRating(product?.rating?.average)
                setRatingCount(product?.rating?.count)
                // A null tag list reaches setTags as the text "null" because toString is called on
                // the nullable value.
                setTags(product?.tags.toString())
                setImages(imageList)
            }

            // the dispatch label is only reported when a valid dispatch date exists
            if(dispatch_label!=null && !dispatch_label.toString().isEmpty() && dispatch_date_is_valid){
                // This branch sends the real label, and the date flag here is always true.
                AnalyticsTracker.trackAddToCart(
                    "product screen",
                    title,
                    variantTitle,
                    productId,
                    productType,
                    variantPrice,
                    sugarType,
                    compareAtPrice,
                    imageList,
                    rating,
                    ratingCount,
                    tags,
                    dispatch_date_is_valid,
                    dispatch_label
                )
            }else{
                // Example: a valid date with an empty label lands here, sending true with "" as
                // the label.
                AnalyticsTracker.trackAddToCart(
                    "product screen",
                    title,
                    variantTitle,
                    productId,
                    productType,
                    variantPrice,
                    sugarType,
                    compareAtPrice,
                    imageList,
                    rating,
                    ratingCount,
                    tags,
                    dispatch_date_is_valid,
                    ""
                )
            }
            // The second event is logged whichever branch ran above, and it carries no dispatch
            // data.
            EventLogger.logAddToCart(
                fragment.activity as AppCompatActivity,"product screen",
                title,
                variantTitle, productId, productType, variantPrice,
                sugarType, compareAtPrice, imageList, rating, ratingCount, tags)


        }
        // The live data and invoice updates run only while the fragment is attached to its
        // activity.
        if (fragment.isAdded) {
            val total: String? = `object`?.invoice?.total
            fragment.getInvoiceTotal()?.setValue(total)
            fragment.getFreeShippingLiveData()
                ?.setValue(`object`?.invoice?.isFreeShipping)
            // applyInvoice is skipped when the response has no invoice, but the two values above
            // are still set, possibly to null.
            `object`?.invoice?.let { fragment.applyInvoice(it) }
        }
    }

    /**
     * Failure path for a request the server refused.
     */
    override fun responseIsOkWithFailFromSugarServer(`object`: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer(`object`)
        // A missing message is replaced with a generic error text.
        val s: String = `object`?.message?.toString() ?: ADD_TO_CART_FAILED_TEXT
        // requireView throws if the fragment has no view at this point. The snackbar is anchored
        // to the add-to-cart button.
        val view: AppCompatButton =
            fragment.requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart)
        val snackbar = Snackbar.make(view, s, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

}
