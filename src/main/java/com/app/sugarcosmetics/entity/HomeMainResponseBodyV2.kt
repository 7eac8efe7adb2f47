package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.entity.homeV2.Section
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The home feed: its sections in the order they show. */
class HomeMainResponseBodyV2(val resbody: ArrayList<Section>? = null) : SugarResponse()
