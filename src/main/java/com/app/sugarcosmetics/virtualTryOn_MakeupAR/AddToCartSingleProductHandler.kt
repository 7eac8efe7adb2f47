/*
 * Starts an add-to-cart request for one product through the activity's view model, then attaches
 * an observer to the returned live data to handle the reply.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddToCartSingleProductHandler(
    private val activity: VTOShadesMakeupARActivity,
    private val product: SingleProduct
) : SugarHttpHandler() {

    override fun execute() {
        val data = activity.viewModel.addSingleProductToCart(product)
        data?.observe(activity, AddToCartSingleProductObserver(activity, this))
    }

}
