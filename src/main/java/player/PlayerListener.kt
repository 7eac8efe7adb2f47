package player

import com.google.android.exoplayer2.Player

/** Told about a feed item's player: ready to play, its progress and a seek to a new position. */
interface PlayerListener {
    fun onPlayerReady(player: Player)

    fun onPlayerProgress(position: Long, player: Player)

    fun onPlayerPositionChanged(position: Long, player: Player)
}
