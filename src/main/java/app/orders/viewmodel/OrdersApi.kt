package app.orders.viewmodel

import api.ApiRequest
import com.app.sugarcosmetics.entity.orders.OrdersResponse

/**
 * One page of the customer's orders (limit, offset), fetched on the calling thread.
 */
class OrdersApi : ApiRequest<HashMap<String, String>, OrdersResponse>() {
    override fun resourcePath() = "orders"

    override fun requestWithOutReactive(request: HashMap<String, String>): OrdersResponse? =
        runCatching { service().getOrders(headers, request).execute().body() }.getOrNull()
}
