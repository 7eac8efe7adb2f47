package com.velsalin.fireworklibrary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velsalin.fireworklibrary.views.FireworkPlayerFragment

/**
 * The full-screen player: shows the feed with the id in the intent, from the video at its index.
 * It closes when the player is done with the feed.
 */
class PlaybackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, FireworkPlayerFragment()).commitNow()
        }
    }

    /** The feed loads once the player's view exists, which is from the first start on. */
    override fun onStart() {
        super.onStart()
        val player = supportFragmentManager.findFragmentById(android.R.id.content) as FireworkPlayerFragment
        if (player.videoFeed == null) {
            player.currentPos = intent.getIntExtra(INDEX, 0)
            player.loadFeed(intent.getIntExtra(FEED_ID, 0))
        }
    }

    companion object {
        const val FEED_ID = "feed_id"
        const val INDEX = "index"

        fun start(context: Context, feedId: Int, index: Int) {
            context.startActivity(Intent(context, PlaybackActivity::class.java).putExtra(FEED_ID, feedId).putExtra(INDEX, index))
        }
    }
}
