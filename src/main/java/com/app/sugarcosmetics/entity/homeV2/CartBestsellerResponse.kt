package com.app.sugarcosmetics.entity.homeV2

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class CartBestsellerResponse : SugarResponse()
