/*
 * A titled group whose reassignable list holds ChildrensForMethods entries.
 */
package com.app.sugarcosmetics.entity.razorpay

data class Method(
    val id: Int? = null,
    val title: String? = null,
    var list: ArrayList<ChildrensForMethods>? = null
)
