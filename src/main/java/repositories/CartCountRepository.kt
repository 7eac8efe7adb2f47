/*
 * Fetches the bag's item count through the service's getCartCount call, sending only the headers,
 * and reads the reply as a CartCountReponse.
 */
package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity

/**
 * The number of items in the customer's bag.
 */
class CartCountRepository : ApiRequest<CartQuantity, CartCountReponse>() {
    override fun resourcePath() = "cart"

    override fun request(request: CartQuantity) = enqueue(service().getCartCount(headers), CartCountReponse::class.java)
}
