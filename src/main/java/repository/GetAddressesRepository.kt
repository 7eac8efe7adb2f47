package repository

import api.ApiRequest
import com.app.sugarcosmetics.entity.address.GetAddresses

/**
 * The signed-in customer's addresses; the request names the pincode the caller is after.
 */
class GetAddressesRepository : ApiRequest<String, GetAddresses>() {
    override fun resourcePath() = "addresses"

    override fun request(request: String) = enqueue(service().getAddresses(headers, request), GetAddresses::class.java)
}
