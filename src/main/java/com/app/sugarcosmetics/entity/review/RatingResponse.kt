/*
 * SugarResponse subclass wrapping an optional RatingResbody as its resbody.
 */
package com.app.sugarcosmetics.entity.review

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class RatingResponse(
    val resbody: RatingResbody? = null
) : SugarResponse()
