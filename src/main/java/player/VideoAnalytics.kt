package player

import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * The players of a video feed: one ExoPlayer for each page bound, by the page's position. The
 * active page plays and the others wait, paused; a recycled page's player is released, and every
 * player when the feed closes. Each player tells its page's listener when it is first ready, its
 * progress while it plays (every 250 ms) and each seek.
 */
object VideoAnalytics {

    private class Page(val view: StyledPlayerView, val url: String, var listener: PlayerListener?) : Player.Listener, Runnable {
        val player: SimpleExoPlayer = SimpleExoPlayer.Builder(view.context).build()
        private val handler = Handler(Looper.getMainLooper())
        private var ready = false

        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_READY && !ready) {
                ready = true
                listener?.onPlayerReady(player)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            handler.removeCallbacks(this)
            if (isPlaying) handler.post(this)
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            if (reason == Player.DISCONTINUITY_REASON_SEEK) listener?.onPlayerPositionChanged(newPosition.positionMs, player)
        }

        override fun run() {
            listener?.onPlayerProgress(player.currentPosition, player)
            handler.postDelayed(this, 250)
        }

        fun release() {
            handler.removeCallbacks(this)
            if (view.player === player) view.player = null
            player.release()
        }
    }

    private val pages = HashMap<Int, Page>()
    private var activePosition = -1

    /**
     * The page at position shows the video at url in its player view, playing if it is the active
     * page; the page's binding calls this. A page bound again to the same video keeps its player.
     */
    @JvmStatic
    fun bindVideo(view: StyledPlayerView, url: String?, listener: PlayerListener?, position: Int) {
        val bound = pages[position]
        if (bound != null && bound.view === view && bound.url == url) {
            bound.listener = listener
            return
        }
        pages.filterValues { it.view === view || (url != null && it === bound) }.keys.forEach { onItemRecycled(it) }
        if (url == null) return
        val page = Page(view, url, listener)
        page.player.repeatMode = if (PlayerSettings.looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        page.player.addListener(page)
        page.player.setMediaItem(MediaItem.fromUri(url))
        page.player.playWhenReady = position == activePosition
        page.player.prepare()
        view.player = page.player
        pages[position] = page
    }

    /** The page at position plays; every other one pauses. */
    fun setActivePosition(position: Int) {
        activePosition = position
        pages.forEach { (at, page) -> page.player.playWhenReady = at == position }
    }

    /** Every page pauses (the feed is no longer shown). */
    fun pause() {
        pages.values.forEach { it.player.pause() }
    }

    fun onItemRecycled(position: Int) {
        pages.remove(position)?.release()
    }

    /** Every player is released (the feed is closed). */
    fun release() {
        pages.values.forEach { it.release() }
        pages.clear()
        activePosition = -1
    }
}
