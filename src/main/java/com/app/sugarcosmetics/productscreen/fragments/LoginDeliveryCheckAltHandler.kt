/*
 * Runs a delivery check with params through the fragment's view model. A
 * LoginDeliveryCheckAltObserver, observed with the fragment as lifecycle owner, handles the reply.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class LoginDeliveryCheckAltHandler(private val  fragment: ProductFragment, private val  params: HashMap<String, String>,private val view: View) :
    SugarHttpHandler() {
    /**
     * The observer casts fragment.activity, so this must run while the fragment is attached.
     */
    override fun execute() {
        this@LoginDeliveryCheckAltHandler.fragment.viewModel
            .fetchDeliveryCheck(this@LoginDeliveryCheckAltHandler.params)
            ?.observe(this@LoginDeliveryCheckAltHandler.fragment, LoginDeliveryCheckAltObserver(this, fragment,view,
                this@LoginDeliveryCheckAltHandler.fragment.activity))
    }
}
