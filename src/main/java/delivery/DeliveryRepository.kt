/*
 * Asks the service's estimateDelivery call when an order would reach a pincode, sending the
 * EstimatedDeliveryRequest with the headers and reading a SugarResponse.
 */
package delivery

import api.ApiRequest
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * When an order would reach a pincode.
 */
class DeliveryRepository : ApiRequest<EstimatedDeliveryRequest, SugarResponse>() {
    override fun resourcePath() = "pincode"

    override fun request(request: EstimatedDeliveryRequest) = enqueue(service().estimateDelivery(headers, request), SugarResponse::class.java)
}
