/*
 * Lists the first page of the signed-in customer's own feed as VideoTiles rows and opens the
 * player on a tap. Each answer replaces the adapter, and a null answer or feed empties the list.
 */
package com.app.sugarcosmetics.sugar_streaming.activity

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel

/**
 * The customer's own ("for you") videos, a row each; a row opens the player on the "for you" feed
 * at that video.
 */
class SugarStreamingPersonalisedHomeActivity : Hilt_SugarStreamingPersonalisedHomeActivity() {
    private val categoryViewModel: SugarStreamingCategoryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_streaming_personalised_home)
        val rows = findViewById<RecyclerView>(R.id.recycler_view_personalised_home)
        rows.layoutManager = LinearLayoutManager(this)
        categoryViewModel.userFeedLiveData.observe(this) { response ->
            rows.adapter = VideoTiles(response?.resbody?.userFeed.orEmpty()) { position ->
                startActivity(Intent(this, SugarStreamingPlayerActivity::class.java).putExtra("category", "for you").putExtra("position", position))
            }
        }
        // With no access token no load is made and the list stays empty.
        Analytics.getAccessToken()?.let { categoryViewModel.getUserFeed(it) }
    }
}
