/*
 * Shows a category's videos in a two-column grid. The category comes from the "category" extra,
 * and the view model loads its feed only when Analytics returns an access token. Each feed reply
 * replaces the grid's adapter with VideoTiles over the reply body. A tile tap starts
 * SugarStreamingPlayerActivity with the category and the tile's position.
 */
package com.app.sugarcosmetics.sugar_streaming.activity

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel

/**
 * A category's videos (extra category) as a grid; a tile opens the player on that category's feed
 * at that video.
 */
class SugarStreamingCategoryActivity : Hilt_SugarStreamingCategoryActivity() {
    private val categoryViewModel: SugarStreamingCategoryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_streaming_category)
        // toString turns a missing extra into the text "null", which is then used as the category.
        val category = intent.getStringExtra("category").toString()
        val grid = findViewById<RecyclerView>(R.id.recycler_view_category_videos)
        grid.layoutManager = GridLayoutManager(this, 2)
        // A null reply or a null body gives VideoTiles an empty list.
        categoryViewModel.feedLiveData.observe(this) { response ->
            grid.adapter = VideoTiles(response?.resbody.orEmpty()) { position ->
                startActivity(Intent(this, SugarStreamingPlayerActivity::class.java).putExtra("category", category).putExtra("position", position))
            }
        }
        // Without an access token no feed is requested and the grid stays empty.
        Analytics.getAccessToken()?.let { categoryViewModel.getFeed(category, it) }
    }
}
