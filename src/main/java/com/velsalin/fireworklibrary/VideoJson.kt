package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.Video
import org.json.JSONObject

/**
 * The video of a feed node: a Video's own fields, or for a LiveStream its trailer's fields with
 * type "live_stream", the stream's status and its playback URL. A null node gives an empty video.
 */
internal val JSONObject?.videoFromJson: Video
    get() {
        val node = this ?: JSONObject()
        val stream = node.optString("status", "").ifEmpty { null }
        val video = if (stream != null) node.optJSONObject("trailer") ?: JSONObject() else node
        val products = video.optJSONArray("products")?.let { list ->
            LinkedHashMap<String, Product>().apply {
                for (i in 0 until list.length()) {
                    val product = list.getJSONObject(i)
                    put(product.optString("id"), Product(product.optString("id"), product.optString("name")))
                }
            }
        }
        val cta = video.optJSONObject("callToAction")
        return Video(
            id = node.optString("id"),
            caption = video.optString("caption"),
            videoType = if (stream != null) "live_stream" else video.optString("videoType", "").ifEmpty { null },
            thumbnailUrl = video.optString("thumbnailUrl", "").ifEmpty { null },
            fileUrl = node.optString("playbackUrl", "").ifEmpty { null }
                ?: video.optJSONArray("videoFiles")?.optJSONObject(0)?.optString("fileUrl"),
            ctaType = cta?.optString("type", "")?.ifEmpty { null },
            ctaText = cta?.optString("typeTranslation", "")?.ifEmpty { null },
            products = products,
            stream = stream?.let { Livestream(LiveStreamStatus.valueOf(it)) }
        )
    }
