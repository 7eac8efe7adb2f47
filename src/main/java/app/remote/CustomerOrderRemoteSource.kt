/*
 * Sends one item rating: request hands the rateOrder call, with the shared headers and the
 * request, to enqueue, which reads the reply as CustomerOrderRatingResponse.
 */
package app.remote

import api.ApiRequest
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse

/**
 * Rates an item of one of the customer's orders.
 */
class CustomerOrderRemoteSource : ApiRequest<CustomerOrderRatingRequest, CustomerOrderRatingResponse>() {
    override fun resourcePath() = "reviews"

    override fun request(request: CustomerOrderRatingRequest) =
        enqueue(service().rateOrder(headers, request), CustomerOrderRatingResponse::class.java)
}
