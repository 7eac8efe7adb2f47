package com.app.sugarcosmetics.entity.orders

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** resbody: the invoice's link. */
data class OrderDownloadInvoiceResponse(
    val resbody: String? = null
) : SugarResponse()
