/*
 * Asks the view model to refresh the cart count and observes the result. The empty onPreExecute
 * replaces the base handler's pre-execute step with nothing.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class InitCartQuantityHandler(
    private val activity: VTOShadesMakeupARActivity,
    private val quantity: CartQuantity
) : SugarHttpHandler(activity) {

    override fun onPreExecute() {

    }

    override fun execute() {
        activity.viewModel.updateCartCount(quantity)
            ?.observe(activity, InitCartQuantityObserver(activity, this))

    }

}
