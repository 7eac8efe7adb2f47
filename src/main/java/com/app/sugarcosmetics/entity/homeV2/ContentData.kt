package com.app.sugarcosmetics.entity.homeV2

import com.google.gson.annotations.SerializedName

/**
 * One item of a home section: its picture, text and link, and for a product its variant and
 * stock. Kotlin and Java callers call isTimerEnable() as a function, so the JSON flag is kept in
 * timerEnable.
 */
data class ContentData(
    val mediaUrl: String? = null,
    val mediaText: String? = null,
    @SerializedName("isTimerEnable")
    val timerEnable: Int? = null,
    val offerText: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val url: String? = null,
    val productId: String? = null,
    val variantId: String? = null,
    val inventoryQuantity: Int? = null
) {

    fun isTimerEnable(): Int? = timerEnable
}
