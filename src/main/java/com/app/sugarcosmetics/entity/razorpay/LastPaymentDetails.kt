/*
 * Pairs a customer id and method type with one ChildrensForMethods entry.
 */
package com.app.sugarcosmetics.entity.razorpay

data class LastPaymentDetails(
    val customerId: Long? = null,
    val paymentMethodType: String? = null,
    val childrens: ChildrensForMethods? = null
)
