package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import player.PlayerListener

/**
 * Shows a video page's player and tells its listener when the player first plays (a page prepared
 * off screen hears it once it is shown), its progress while playing (every 250 ms) and each seek.
 */
class VideoPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StyledPlayerView(context, attrs) {

    private var listener: PlayerListener? = null
    private var ready = false

    private val progress = object : Runnable {
        override fun run() {
            player?.let { listener?.onPlayerProgress(it.currentPosition, it) }
            postDelayed(this, 250)
        }
    }

    private val events = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            removeCallbacks(progress)
            if (isPlaying) post(progress)
            val player = player ?: return
            if (isPlaying && !ready) {
                ready = true
                listener?.onPlayerReady(player)
            }
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            val player = player ?: return
            if (reason == Player.DISCONTINUITY_REASON_SEEK) listener?.onPlayerPositionChanged(newPosition.positionMs, player)
        }
    }

    fun setListener(listener: PlayerListener?) {
        this.listener = listener
    }

    override fun setPlayer(player: Player?) {
        this.player?.removeListener(events)
        removeCallbacks(progress)
        ready = false
        super.setPlayer(player)
        player?.addListener(events)
    }
}
