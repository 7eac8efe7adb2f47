/*
 * Request body pairing a customer id with the video to save.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

data class SaveVideoRequest(
    val customerId: String? = null,
    val videoId: String? = null
)
