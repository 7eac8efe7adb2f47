/*
 * Passes the string to getSimilarProducts. SimilarProductRepositoryB takes the same kind of string
 * but calls getSimilarProductsById.
 */
package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.product.SimilarProductResponse

/**
 * Products like the given one.
 */
class SimilarProductRepositoryA : ApiRequest<String, SimilarProductResponse>() {
    override fun resourcePath() = "products"

    override fun request(request: String) = enqueue(service().getSimilarProducts(headers, request), SimilarProductResponse::class.java)
}
