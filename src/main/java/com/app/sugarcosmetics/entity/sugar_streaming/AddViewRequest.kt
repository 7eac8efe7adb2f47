/*
 * Request body pairing a customer id with a video id.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

data class AddViewRequest(
    val customerId: String? = null,
    val videoId: String? = null
)
