/*
 * Request body pairing a customer id with the liked video's id.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

data class VideoAddLikeRequest(
    val customerId: String? = null,
    val videoId: String? = null
)
