package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse

/**
 * Whether the customer has received the product, which lets them review it.
 */
class DeliveryRepository : ApiRequest<Map<String, String>?, DeliveryCheckResponse>() {
    override fun resourcePath() = "orders"

    override fun request(request: Map<String, String>?) =
        enqueue(service().deliveryCheck(headers, request.orEmpty()), DeliveryCheckResponse::class.java)
}
