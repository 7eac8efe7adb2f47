/*
 * Order fields sent before payment. Amounts and totals are kept as strings, not numbers. customer
 * accepts any object, and shipping and billing use Address. Every field is nullable and defaults
 * to null, so callers set only what they know.
 */
package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.entity.address.Address

data class DraftOrder(
    val shop_id: String? = null,
    val customer_id: String? = null,
    val type: String? = null,
    val payment_gateway: String? = null,
    val amount: String? = null,
    val order_type: String? = null,
    val order_entity: String? = null,
    val total: String? = null,
    val offerId: String? = null,
    val razorpay_coupon_code: String? = null,
    val customer: Any? = null,
    val email: String? = null,
    val phone: String? = null,
    val shipping_address: Address? = null,
    val billing_address: Address? = null,
    val unique_email_mobile_Id: String? = null,
    val aa_id: String? = null,
    val app_instance_id: String? = null,
    val callback_type: String? = null
)
