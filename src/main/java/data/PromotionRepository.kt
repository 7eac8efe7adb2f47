package data

import api.ApiRequest
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.promotion.PromotionResponse
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/** The cart's coupons: the ones the server offers, and one applied as the cart's code. */
class PromotionRepository : ApiRequest<Discount, CartDetailResponse>() {
    override fun resourcePath() = "discount"

    override fun request(request: Discount) = enqueue(service().applyDiscount(headers, request), CartDetailResponse::class.java)

    fun coupons(): SugarNetworkLiveData<PromotionResponse> = enqueue(service().getCoupons(headers), PromotionResponse::class.java)
}
