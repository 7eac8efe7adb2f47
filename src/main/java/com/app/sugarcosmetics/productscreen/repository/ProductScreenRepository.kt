/*
 * Requests product screen data through the Retrofit service's getProduct, passing this
 * repository's headers and the caller's query map. It returns a SugarNetworkLiveData that fills in
 * when the call completes. Success and failure both publish the response object, which may be
 * null, on that same LiveData. For selection-type products the sugar options are first rebuilt
 * into a typed list.
 */
package com.app.sugarcosmetics.productscreen.repository

import androidx.lifecycle.LiveData
import app.json.JsonHelper
import api.ApiRequest
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import network.RetrofitProvider
import producttype.ProductViewType

class ProductScreenRepository : ApiRequest<Any?, ProductScreenResponse>() {

    override fun resourcePath() = "products"

    /**
     * This is the untyped entry point from ApiRequest; a null or non-map argument throws at this
     * cast.
     */
    override fun request(request: Any?) =
        request(request as Map<String, String>)

    /**
     * Returns at once with an empty LiveData, and observers get a value only when the callback
     * runs.
     */
    fun request(request: Map<String, String>): LiveData<ProductScreenResponse> {
        val data = SugarNetworkLiveData<ProductScreenResponse>()
        RetrofitProvider.create(
            this,
            SugarCosmeticService::class.java
        ).getProduct(getHeaders(), request)
            .enqueue(object : SugarCallback<ProductScreenResponse>(ProductScreenResponse::class.java) {
                override fun response(response: ProductScreenResponse?) {

                    // For sugar-type products, round-trip the options through JSON into a typed list
                    response?.let {

                        val showSuOpt =
                            it.resbody?.sugar_type == ProductViewType.SELECTION.value()
                        if (showSuOpt) {

                            val gson = JsonHelper()
                            val sugar_options = gson.toJson(it.resbody?.sugar_options)
                            sugar_options?.let { sugarOptionText ->
                                val type = SugarOptionsToken().type
                                // The declared type from SugarOptionsToken tells the parser which
                                // element class to build for the list.
                                val sugarOptions = gson.fromJson(
                                    sugarOptionText,
                                    type
                                ) as ArrayList<*>
                                it.resbody?.sugar_options = sugarOptions as ArrayList<SugarOptions>
                            }
                        }

                    }

                    // This uses setValue, which LiveData accepts only on the main thread, so it
                    // relies on the callback being delivered there.
                    data.value = response

                }

                // A failed call publishes on the same LiveData as a successful one, so observers
                // must tell the outcomes apart from the response content.
                override fun fail(response: ProductScreenResponse?) {
                    data.value = response
                }
            })

        return data
    }

}
