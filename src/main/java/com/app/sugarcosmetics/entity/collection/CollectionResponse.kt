package com.app.sugarcosmetics.entity.collection

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class CollectionResponse : SugarResponse()
