/*
 * Sends a notify-me request through the view model. The product and variant are passed to the
 * observer so that their details can appear in its events.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyMeHandler(
    private val activity: VTOShadesMakeupARActivity,
    private val notifyProduct: NotifyProduct,
    private val product: Product,
    private val variants: Variants
    ) : SugarHttpHandler(activity) {

    override fun execute() {
        activity.viewModel.notifyMe(notifyProduct)?.observe(activity, NotifyMeObserver(activity, this, product, variants))
    }

}
