package com.velsalin.fireworklibrary.models

import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.livestream.data.model.Livestream

/**
 * A video of a feed. encodedId starts as the id; fileUrl is the file the player plays.
 */
class Video(
    val id: String,
    val caption: String,
    val videoType: String? = null,
    val thumbnailUrl: String? = null,
    val fileUrl: String? = null,
    val ctaType: String? = null,
    val ctaText: String? = null,
    val ctaUrl: String? = null,
    var products: LinkedHashMap<String, Product>? = null,
    var stream: Livestream? = null,
    val origin_url: String? = null,
    val hashtags: List<String> = emptyList()
) {
    var encodedId: String = id
    var variant: String? = null
}
