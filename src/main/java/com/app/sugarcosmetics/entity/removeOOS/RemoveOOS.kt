package com.app.sugarcosmetics.entity.removeOOS

/**
 * The out-of-stock cart lines to take out, by variant.
 */
data class RemoveOOS(
    val variant_ids: List<Long>? = null
)
