package com.app.sugarcosmetics.entity.orders

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class OrderDownloadInvoiceResponse : SugarResponse()
