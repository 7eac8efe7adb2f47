/*
 * SugarResponse subclass carrying an optional VideoCarouselResbody as its resbody.
 */
package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class VideoCarousel(
    val resbody: VideoCarouselResbody? = null
) : SugarResponse()
