package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Sends a feed's GraphQL queries to the feed server (FwSDK.feedUrl) and keeps its paging state.
 */
abstract class AbstractFeedRepository<T> {
    var feedId: String? = null
    var endCursor: String? = null
    var hasMore = false
    var isFeedOver = false

    abstract fun parseResponse(jsonString: String?): FeedResult<T>

    /**
     * Posts the query off the main thread and parses the answer; a failed call, or one before
     * FwSDK.initialize, gives an Error.
     */
    suspend fun makeAPIRequest(query: String): FeedResult<T> {
        val client = FwSDK.httpClient ?: return FeedResult.Error("FwSDK is not initialized")
        val body = withContext(Dispatchers.IO) {
            val request = Request.Builder().url(FwSDK.feedUrl())
                .post(RequestBody.create(JSON, JSONObject().put("query", query).toString()))
                .build()
            try {
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) response.body()?.string() else null
                }
            } catch (e: IOException) {
                null
            }
        } ?: return FeedResult.Error("The feed server did not answer")
        return parseResponse(body)
    }

    private companion object {
        val JSON: MediaType = MediaType.get("application/json; charset=utf-8")
    }
}
