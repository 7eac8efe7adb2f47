package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches

/**
 * Adds a product with the shades chosen from its swatches to the bag.
 */
class SwatchesCartRepository : ApiRequest<ProductWithSwatches, ProductAddToCartResponse>() {
    override fun resourcePath() = "cart"

    override fun request(request: ProductWithSwatches) =
        enqueue(service().addSwatchesProduct(headers, request), ProductAddToCartResponse::class.java)
}
