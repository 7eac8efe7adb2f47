/*
 * Runs a delivery check with params through the fragment's view model and passes the reply to a
 * LoginDeliveryCheckObserver, observed with the fragment as lifecycle owner.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class LoginDeliveryCheckHandler(private val  fragment: ProductFragment, private val  params: HashMap<String, String>,private val view: View) :
    SugarHttpHandler() {
    /**
     * Does nothing if fetchDeliveryCheck returns null.
     */
    override fun execute() {
        this@LoginDeliveryCheckHandler.fragment.viewModel
            .fetchDeliveryCheck(this@LoginDeliveryCheckHandler.params)
            ?.observe(this@LoginDeliveryCheckHandler.fragment, LoginDeliveryCheckObserver(this,  fragment, view,
                this@LoginDeliveryCheckHandler.fragment.activity))
    }
}
