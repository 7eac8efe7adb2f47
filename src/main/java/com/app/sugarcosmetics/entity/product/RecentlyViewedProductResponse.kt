/*
 * SugarResponse subclass whose resbody is a nullable list of RecentlyViewedProduct.
 */
package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class RecentlyViewedProductResponse(
    val resbody: ArrayList<RecentlyViewedProduct>? = null
) : SugarResponse()
