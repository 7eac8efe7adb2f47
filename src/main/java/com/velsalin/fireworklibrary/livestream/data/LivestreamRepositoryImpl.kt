/*
 * Sends one GraphQL query on the IO dispatcher to FwSDK's feed URL and waits there for the answer.
 * It builds a Livestream from the liveStream node: status, id, playback and replay URLs, the chat
 * flag and the trailer's products keyed by id. If the node is an Error, its message is thrown as
 * an IllegalStateException.
 */
package com.velsalin.fireworklibrary.livestream.data

import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.productFromJson
import com.velsalin.fireworklibrary.stringOrNull
import com.velsalin.fireworklibrary.data.Product
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

/** Reads a live stream's state (status, URLs, products, chat) from the feed server. */
class LivestreamRepositoryImpl(private val livestreamId: String) {

    suspend fun getLivestream(): Livestream = withContext(Dispatchers.IO) {
        // The id field can be either a LiveStream or an Error, so the query asks for the stream's
        // fields in one fragment and the error message in the other.
        val query = """{ liveStream(id: "$livestreamId") { ... on LiveStream { id status playbackUrl replayUrl chatEnabled
            trailer { products { id name options description images { url } units { id name image { url } options { name value } price { amount currencyCode } url } } } }
            ... on Error { message } } }"""
        val body = RequestBody.create(MediaType.get("application/json"), JSONObject().put("query", query).toString())
        // execute blocks this thread, so the call stays on the IO dispatcher. use closes the
        // response once the body is read.
        val answer = FwSDK.httpClient!!.newCall(Request.Builder().url(FwSDK.feedUrl()).post(body).build()).execute()
            .use { it.body()!!.string() }
        val node = JSONObject(answer).getJSONObject("data").getJSONObject("liveStream")
        // A LiveStream node has no message, which gives an empty string, and the stream is built
        // from the node.
        node.optString("message", "").takeIf { it.isNotEmpty() }?.let { throw IllegalStateException(it) }
        val products = LinkedHashMap<String, Product>()
        node.optJSONObject("trailer")?.optJSONArray("products")?.let { list ->
            for (i in 0 until list.length()) list.getJSONObject(i).productFromJson.let { products[it.id.orEmpty()] = it }
        }
        // valueOf throws IllegalArgumentException for a status name the enum does not have.
        Livestream(
            LiveStreamStatus.valueOf(node.getString("status")), node.getString("id"),
            node.stringOrNull("playbackUrl"), Livestream.Replay(node.stringOrNull("replayUrl")),
            products, chatEnabled = node.optBoolean("chatEnabled")
        )
    }
}
