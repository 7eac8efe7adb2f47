/*
 * SugarResponse subclass wrapping an optional ApprovedReviewResbody as its resbody.
 */
package com.app.sugarcosmetics.entity.review

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class ApprovedReviewResponse(
    val resbody: ApprovedReviewResbody? = null
) : SugarResponse()
