/*
 * Turns the feed server's JSON nodes into Video and Product models. videoFromJson first decides
 * from the node's "status" whether the node is a live stream. For a stream, caption, type,
 * thumbnail, call to action and products come from its trailer, while id and playbackUrl still
 * come from the node itself. productFromJson builds each product, and the Video and its Livestream
 * share the same product map. Missing or empty text becomes null through ifEmpty or stringOrNull
 * rather than staying as "".
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.data.Price
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.data.ProductImage
import com.velsalin.fireworklibrary.data.ProductUnit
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
        // A non-empty status is what marks a stream, so a plain video node must not carry a
        // "status" key.
        val stream = node.optString("status", "").ifEmpty { null }
        // A stream without a trailer reads its video fields from an empty object, so its caption
        // is "" and its type, thumbnail and call to action are null.
        val video = if (stream != null) node.optJSONObject("trailer") ?: JSONObject() else node
        // Products are keyed by id, and a product without an id goes under "". For a repeated id,
        // the later product replaces the earlier one but keeps the first one's place in the order.
        // With no "products" array the map is null, not empty.
        val products = video.optJSONArray("products")?.let { list ->
            LinkedHashMap<String, Product>().apply {
                for (i in 0 until list.length()) {
                    val product = list.getJSONObject(i).productFromJson
                    put(product.id.orEmpty(), product)
                }
            }
        }
        // The stream's playbackUrl wins over the trailer's first video file. ctaText is null both
        // when typeTranslation is missing (isNull is true for absent keys) and when it is empty.
        val cta = video.optJSONObject("callToAction")
        return Video(
            id = node.optString("id"),
            caption = video.optString("caption"),
            videoType = if (stream != null) "live_stream" else video.optString("videoType", "").ifEmpty { null },
            thumbnailUrl = video.optString("thumbnailUrl", "").ifEmpty { null },
            fileUrl = node.stringOrNull("playbackUrl")
                ?: video.optJSONArray("videoFiles")?.optJSONObject(0)?.optString("fileUrl"),
            ctaType = cta?.optString("type", "")?.ifEmpty { null },
            ctaText = cta?.takeUnless { it.isNull("typeTranslation") }?.optString("typeTranslation")?.ifEmpty { null },
            ctaUrl = cta?.optString("url", "")?.ifEmpty { null },
            products = products,
            stream = stream?.let {
                // LiveStreamStatus.valueOf throws IllegalArgumentException for a status that is
                // not one of the enum's names.
                Livestream(LiveStreamStatus.valueOf(it), node.optString("id"), node.stringOrNull("playbackUrl"),
                    Livestream.Replay(node.stringOrNull("replayUrl")), products)
            }
        )
    }

/** The text at key, or null when the key is missing, JSON null or empty. */
internal fun JSONObject.stringOrNull(key: String): String? = if (isNull(key)) null else optString(key).ifEmpty { null }

/** A product of a feed node: its option names, images and units with their option values and price. */
internal val JSONObject.productFromJson: Product
    get() {
        // Treats a missing key and "" alike as null, for example "name": "" gives a null name.
        fun JSONObject.string(key: String) = optString(key, "").ifEmpty { null }
        fun image(json: JSONObject?) = json?.let { ProductImage(it.string("url")) }
        val units = optJSONArray("units")?.let { list ->
            (0 until list.length()).map { i ->
                val unit = list.getJSONObject(i)
                // Maps each option's name to this unit's value. If a name repeats, the last value
                // wins.
                val options = unit.optJSONArray("options")?.let { o ->
                    (0 until o.length()).associate { o.getJSONObject(it).optString("name") to o.getJSONObject(it).optString("value") }
                }
                // A price object without "amount" gives NaN through optDouble.
                val price = unit.optJSONObject("price")?.let { Price(it.optDouble("amount"), it.optString("currencyCode")) }
                ProductUnit(unit.string("id"), unit.string("name"), price, unit.string("url"), image(unit.optJSONObject("image")), options)
            }
        }
        return Product(
            string("id"), string("name"), string("description"),
            optJSONArray("images")?.let { list -> (0 until list.length()).map { image(list.getJSONObject(it))!! } },
            units.orEmpty(),
            optJSONArray("options")?.let { list -> (0 until list.length()).map { list.optString(it) } }
        )
    }
