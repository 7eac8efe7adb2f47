/*
 * Fetches the wishlist through getWishList and reads the reply as a GetWishListResponse.
 */
package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * The signed-in customer's wishlist.
 */
class WishListRepository : ApiRequest<SugarRequest, GetWishListResponse>() {
    override fun resourcePath() = "wishlist"

    /**
     * The service call takes only the headers, so nothing else shapes the reply.
     */
    override fun request(request: SugarRequest) = enqueue(service().getWishList(headers), GetWishListResponse::class.java)
}
