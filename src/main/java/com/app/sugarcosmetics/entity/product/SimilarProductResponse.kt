/*
 * SugarResponse subclass whose resbody is a nullable list of SimilarProduct.
 */
package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class SimilarProductResponse(
    val resbody: ArrayList<SimilarProduct>? = null
) : SugarResponse()
