/*
 * Names the variant, by numeric id, of the GWP product to remove.
 */
package com.app.sugarcosmetics.entity.addtocart

data class RemoveGWPProduct(
    val variant_id: Long? = null
)
