/*
 * Adds one product variant to the bag through addSingleProduct and reads the reply as a
 * ProductAddToCartResponse.
 */
package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct

/**
 * Adds one variant of a product to the bag.
 */
class ProductCartRepository : ApiRequest<SingleProduct, ProductAddToCartResponse>() {
    override fun resourcePath() = "cart"

    /**
     * SingleProductRepository posts the same SingleProduct but through addToCart, and answers with
     * the whole cart instead.
     */
    override fun request(request: SingleProduct) =
        enqueue(service().addSingleProduct(headers, request), ProductAddToCartResponse::class.java)
}
