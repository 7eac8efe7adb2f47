package session

import com.velsalin.fireworklibrary.EmbedInstance

/** The video library's current playback session, if a player is showing one. */
object SessionStore {
    private var current: EmbedInstance? = null

    fun setCurrent(session: EmbedInstance?) {
        current = session
    }
}
