package com.app.sugarcosmetics.sugar_streaming.repository

import api.ApiRequest
import com.app.sugarcosmetics.entity.sugar_streaming.AddViewRequest
import com.app.sugarcosmetics.entity.sugar_streaming.SaveVideoRequest
import com.app.sugarcosmetics.entity.sugar_streaming.VideoAddLikeRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * The short-video calls: the feeds (a category's, the customer's own, the saved videos) page by
 * page with the access token given, one video by its slug, and a video's views, saves and likes.
 */
class SugarStreamingCategoryRepository : ApiRequest<Any?, SugarResponse>() {
    override fun resourcePath() = "streaming"

    private fun withToken(token: String) = mapOf("Authorization" to "Bearer $token")

    suspend fun getFeed(category: String, token: String, page: Int) = service().getVideoFeed(withToken(token), category, page)

    suspend fun getUserFeed(token: String, page: Int) = service().getUserVideoFeed(withToken(token), page)

    suspend fun getSavedVideos(token: String) = service().getSavedVideos(withToken(token))

    suspend fun getSingleVideo(slug: String) = service().getVideo(headers, slug)

    suspend fun addVideoView(request: AddViewRequest) = service().addVideoView(headers, request)

    suspend fun saveVideo(request: SaveVideoRequest) = service().saveVideo(headers, request)

    suspend fun getVideoLikes(videoId: String) = service().getVideoLikes(headers, videoId)

    suspend fun addVideoLike(request: VideoAddLikeRequest) = service().addVideoLike(headers, request)
}
