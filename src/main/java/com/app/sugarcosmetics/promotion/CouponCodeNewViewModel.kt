/*
 * Gives the promotion screen two calls that pass straight to the PromotionRepository it is built
 * with. One fetches the coupon list. The other wraps a code in a Discount and returns the cart
 * reply. Each returns the repository's LiveData unchanged.
 */
package com.app.sugarcosmetics.promotion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.promotion.PromotionResponse

import data.PromotionRepository

import okhttp3.ResponseBody

class CouponCodeNewViewModel(val repository: PromotionRepository) : ViewModel() {

    val cartDetailResult = MutableLiveData<CartDetailResponse>()
    val intResult = MutableLiveData<Int>()
    val responseBody = MutableLiveData<ResponseBody>()
    val booleanResult = MutableLiveData<Boolean>()

    fun coupons(): LiveData<PromotionResponse> = repository.coupons()

    /** Applies the coupon as the cart's code; the reply holds the cart. */
    fun applyCoupon(code: String?): LiveData<CartDetailResponse> = repository.request(Discount(code))
}
