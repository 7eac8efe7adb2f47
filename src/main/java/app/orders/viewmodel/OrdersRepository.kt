/*
 * Asks for an order's invoice link: request hands the downloadInvoice call, with the shared
 * headers and the given map, to enqueue, which reads the reply as OrderDownloadInvoiceResponse.
 */
package app.orders.viewmodel

import api.ApiRequest
import com.app.sugarcosmetics.entity.orders.OrderDownloadInvoiceResponse

/**
 * The link to an order's invoice (order_id).
 */
class OrdersRepository : ApiRequest<Map<String, String>, OrderDownloadInvoiceResponse>() {
    override fun resourcePath() = "orders"

    override fun request(request: Map<String, String>) =
        enqueue(service().downloadInvoice(headers, request), OrderDownloadInvoiceResponse::class.java)
}
