package com.app.sugarcosmetics.entity.loyality

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class RewardResponseBody(val resbody: ArrayList<Reward>? = null) : SugarResponse()

/** A reward and the loyalty points it takes. */
data class Reward(val title: String? = null, val points: Int? = null)
