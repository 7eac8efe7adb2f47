package repository

import api.ApiRequest
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse

/** Adds an address to the signed-in customer's addresses. */
class CreateAddressRepository : ApiRequest<Address, CreateAddressReponse>() {
    override fun resourcePath() = "addresses"

    override fun request(request: Address) = enqueue(service().createAddress(headers, request), CreateAddressReponse::class.java)
}

/** Changes the signed-in customer's address that has the request's id. */
class UpdateAddressRepository : ApiRequest<Address, CreateAddressReponse>() {
    override fun resourcePath() = "addresses"

    override fun request(request: Address) = enqueue(service().updateAddress(headers, request), CreateAddressReponse::class.java)
}
