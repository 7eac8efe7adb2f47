/*
 * Sends an add-to-cart request for a set of swatches and hands the result to
 * AddToCartResponseObserver, which gets this handler so it can use its context and handler role.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddToCartHandler : SugarHttpHandler {
    private val fragment: ProductFragment
    private val swatches: ProductWithSwatches

    constructor(
        fragment: ProductFragment,
        swatches: ProductWithSwatches,
        activity: FragmentActivity?
    ) : super(activity as Context) {
        this.fragment = fragment
        this.swatches = swatches
    }

    /**
     * A null live data from the view model means nothing is observed; otherwise the fragment's
     * lifecycle bounds the observation.
     */
    override fun execute() {
        (fragment.viewModel.addSwatchesToCart(swatches))?.observe(fragment, AddToCartResponseObserver(this,
            fragment,
            fragment.activity))
    }
}
