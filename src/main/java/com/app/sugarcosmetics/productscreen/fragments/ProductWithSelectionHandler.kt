/*
 * Starts adding a product kit to the cart. execute passes the kit to the view model and observes
 * the result, scoped to the host activity, with an AddToCartObserver that holds the same kit.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ProductWithSelectionHandler(
    private val fragment: ProductFragment,
    private val kit: ProductWithKit
) : SugarHttpHandler() {
    override fun execute() {
        fragment.viewModel.addKitToCart(
            kit
        )?.observe(
            fragment.activity as AppCompatActivity,
            AddToCartObserver(
                this,
                fragment,
                kit,
                fragment.activity
            )
        )
    }
}
