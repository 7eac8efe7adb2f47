/*
 * Request body pairing a pincode with a variant id, both optional strings.
 */
package com.app.sugarcosmetics.entity.product

data class PincodeReq(
    val pincode: String? = null,
    val variant_id: String? = null
)
