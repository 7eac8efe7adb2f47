package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class HomeMainResponseBodyV2 : SugarResponse()
