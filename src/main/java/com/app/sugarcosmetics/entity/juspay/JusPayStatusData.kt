package com.app.sugarcosmetics.entity.juspay

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** A payment's status on the server: its order, the gateway's status and the amount. */
data class JusPayStatusData(val resbody: JusPayStatus? = null) : SugarResponse()

data class JusPayStatus(val order_id: String? = null, val status: String? = null, val amount: String? = null)
