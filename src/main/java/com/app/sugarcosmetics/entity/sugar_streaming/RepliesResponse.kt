package com.app.sugarcosmetics.entity.sugar_streaming

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The replies to one comment. */
class RepliesResponse(val resbody: ArrayList<Replies>? = null) : SugarResponse()
