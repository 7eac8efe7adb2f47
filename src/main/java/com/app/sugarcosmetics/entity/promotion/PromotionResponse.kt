package com.app.sugarcosmetics.entity.promotion

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The coupons the cart can use. */
data class PromotionResponse(val resbody: ArrayList<Coupon>? = null) : SugarResponse()

data class Coupon(val code: String? = null, val description: String? = null)
