package com.app.sugarcosmetics.entity.homeV2

import com.google.gson.annotations.SerializedName

/**
 * Kotlin and Java callers call isTimerEnable() as a function, so the JSON flag is kept in
 * timerEnable.
 */
data class ContentData(
    val mediaUrl: String? = null,
    val mediaText: String? = null,
    @SerializedName("isTimerEnable")
    val timerEnable: Int? = null,
    val offerText: String? = null,
    val startTime: String? = null,
    val endTime: String? = null
) {

    fun isTimerEnable(): Int? = timerEnable
}
