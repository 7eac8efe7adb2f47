package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList

/**
 * Adds a variant to the signed-in customer's wishlist; the reply is the wishlist.
 */
class AddToWishListRepository : ApiRequest<WishList, GetWishListResponse>() {
    override fun resourcePath() = "wishlist"

    override fun request(request: WishList) = enqueue(service().addToWishList(headers, request), GetWishListResponse::class.java)
}
