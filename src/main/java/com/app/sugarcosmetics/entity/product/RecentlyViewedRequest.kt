/*
 * Request body naming a sku, variant id and pdpId, all optional.
 */
package com.app.sugarcosmetics.entity.product

data class RecentlyViewedRequest(
    val sku: String? = null,
    val variantId: String? = null,
    val pdpId: String? = null
)
