/*
 * Asks the API service for one pincode's details, sent with the request's headers; the pincode may
 * be null.
 */
package com.app.sugarcosmetics.addresscreen.repository

import api.ApiRequest
import com.app.sugarcosmetics.entity.address.PincodeResponse

/** The city and state of a pincode. */
class PincodeDetailRepository : ApiRequest<String?, PincodeResponse>() {
    override fun resourcePath() = "pincode"

    override fun request(request: String?) = enqueue(service().getPincodeDetails(headers, request), PincodeResponse::class.java)
}
