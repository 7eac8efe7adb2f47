/*
 * A SugarResponse whose resbody is a banner detail carrying only a title.
 */
package com.app.sugarcosmetics.entity.loyality

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class BannerDetailResponseBody(val resbody: BannerDetail? = null) : SugarResponse()

data class BannerDetail(val title: String? = null)
