package com.app.sugarcosmetics.entity.juspay

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class JusPayStatusData : SugarResponse()
