/*
 * Starts an add-to-cart request for a product with swatches through the activity's view model. If
 * live data comes back, an observer handles the reply.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddToCartSwatchesProductHandler(
    private val activity: VTOShadesMakeupARActivity,
    private val swatches: ProductWithSwatches
) : SugarHttpHandler() {

    override fun execute() {
        val data = activity.viewModel.addSwatchesToCart(swatches)
        data?.observe(activity,AddToCartSwatchesProductObserver(activity,this))
    }
}
