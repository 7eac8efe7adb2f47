package com.app.sugarcosmetics.entity.sugar_streaming

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** A page of a video's comments. */
class CommentResponse(val resbody: ArrayList<Replies>? = null) : SugarResponse()
