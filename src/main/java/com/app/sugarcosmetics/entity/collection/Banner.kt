/*
 * A collection banner image with an optional timed offer: flag, text, start and end.
 */
package com.app.sugarcosmetics.entity.collection

data class Banner(
    val src: String? = null,
    val isTimerEnable: Int? = null,
    val offerText: String? = null,
    val startTime: String? = null,
    val endTime: String? = null
)
