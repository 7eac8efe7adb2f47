/*
 * Holds what the server reports about one live stream. status is a var and can be changed in
 * place; the other fields are fixed when it is built.
 */
package com.velsalin.fireworklibrary.livestream.data.model

import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.models.LiveStreamStatus

/** A video's live stream: its state, its products and where to play it. */
class Livestream(
    var status: LiveStreamStatus?,
    val channelId: String? = null,
    val playbackUrl: String? = null,
    val replay: Replay? = null,
    val products: LinkedHashMap<String, Product>? = null,
    val unselectedProducts: List<Entity>? = null,
    val chatEnabled: Boolean = false,
    val highlightEntity: Entity? = null,
    val pinnedMessageId: String? = null,
    val insights: Insights? = null
) {
    class Replay(val url: String?)
    /**
     * An entity is known by its id alone.
     */
    class Entity(val id: String)
    class Insights(val viewerCount: Int?)
}
