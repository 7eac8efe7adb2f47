package com.app.sugarcosmetics.entity.firebase

/**
 * Holds the sugarLogo string, which defaults to null.
 */
data class FirebaseSugarLogo(
    val sugarLogo: String? = null
)
