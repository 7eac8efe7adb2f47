package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard

/**
 * Adds a gift card, with its recipient's name and e-mail, to the bag.
 */
class AddToCartRepository : ApiRequest<ProductWithGiftCard, ProductAddToCartResponse>() {
    override fun resourcePath() = "cart"

    override fun request(request: ProductWithGiftCard) =
        enqueue(service().addGiftCard(headers, request), ProductAddToCartResponse::class.java)
}
