package com.app.sugarcosmetics.entity.review

data class Rows(
    val product_id: String? = null
)
