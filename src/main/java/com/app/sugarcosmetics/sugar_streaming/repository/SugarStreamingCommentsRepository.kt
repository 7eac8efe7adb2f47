/*
 * Wraps each comment call of the service in a suspend function that passes the shared headers and
 * returns the call's result as is. Reads take a map of query values chosen by the caller; each
 * write sends one request object.
 */
package com.app.sugarcosmetics.sugar_streaming.repository

import api.ApiRequest
import com.app.sugarcosmetics.entity.sugar_streaming.AddLikeReplyRequest
import com.app.sugarcosmetics.entity.sugar_streaming.AddLikeRequest
import com.app.sugarcosmetics.entity.sugar_streaming.DeleteCommentRequest
import com.app.sugarcosmetics.entity.sugar_streaming.DeleteReplyRequest
import com.app.sugarcosmetics.entity.sugar_streaming.ReplyToCommentRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** A video's comments and their replies: listed, liked, deleted and written, with the signed-in token. */
class SugarStreamingCommentsRepository : ApiRequest<Any?, SugarResponse>() {
    /**
     * The same resource path as the category calls use.
     */
    override fun resourcePath() = "streaming"

    /**
     * The map goes through unchanged; this class adds and checks no keys.
     */
    suspend fun getComments(params: Map<String, String>) = service().getComments(headers, params)

    suspend fun getReplies(params: Map<String, String>) = service().getReplies(headers, params)

    suspend fun addLike(request: AddLikeRequest) = service().addCommentLike(headers, request)

    suspend fun deleteComment(request: DeleteCommentRequest) = service().deleteComment(headers, request)

    suspend fun deleteReply(request: DeleteReplyRequest) = service().deleteReply(headers, request)

    suspend fun addLikeReply(request: AddLikeReplyRequest) = service().addReplyLike(headers, request)

    suspend fun replyToComment(request: ReplyToCommentRequest) = service().replyToComment(headers, request)
}
