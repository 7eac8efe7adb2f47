/*
 * SugarResponse subclass whose resbody is a nullable list of wishlist entries.
 */
package com.app.sugarcosmetics.entity.wishlist

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class GetWishListResponse(
    val resbody: ArrayList<GetWishListResponseBody>? = null
) : SugarResponse()
