/*
 * Starts an add-to-cart request for a single product and sends its result to
 * SimilarSingleProductAddToCartObserver, along with the similar product used for analytics.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SimilarSingleProductAddToCartHandler(
    private val fragment: ProductFragment,
    private val singleProduct: SingleProduct,
    private val similarProduct: SimilarProduct?,
    activity: FragmentActivity?
) :
    SugarHttpHandler(activity as Context) {

    /**
     * The fragment is the lifecycle owner, so results arrive only while it is active; if the view
     * model returns null, nothing is observed.
     */
    override fun execute() {
        (fragment.viewModel.addSingleProductToCart(singleProduct))?.observe(fragment, SimilarSingleProductAddToCartObserver(this,fragment,similarProduct,fragment.activity))

    }
}
