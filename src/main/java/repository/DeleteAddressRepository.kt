/*
 * Deletes an address through deleteAddress.
 */
package repository

import api.ApiRequest
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress

/**
 * Deletes one of the signed-in customer's addresses.
 */
class DeleteAddressRepository : ApiRequest<DeleteAddress, CreateAddressReponse>() {
    override fun resourcePath() = "addresses"

    /**
     * Answers with CreateAddressReponse, the same reply type the create and update address calls
     * use.
     */
    override fun request(request: DeleteAddress) = enqueue(service().deleteAddress(headers, request), CreateAddressReponse::class.java)
}
