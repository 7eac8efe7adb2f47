/*
 * Shows the saved videos two to a row through one CategoryAdapter, made at start with an empty
 * list and refilled by updateFeeds on each answer. A tap handled by this activity opens the player
 * in saved-videos mode at the tapped index.
 */
package com.app.sugarcosmetics.sugar_streaming.activity

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.streaming.adapter.CategoryAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel

/**
 * The customer's saved videos as a grid of thumbnails; a tile opens the player on the saved
 * videos at that one.
 */
class SugarStreamingSavedVideosActivity : Hilt_SugarStreamingSavedVideosActivity(), View.OnClickListener {
    private val categoryViewModel: SugarStreamingCategoryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_streaming_saved_videos)
        val grid = findViewById<RecyclerView>(R.id.recycler_view_saved_videos)
        grid.layoutManager = GridLayoutManager(this, 2)
        val adapter = CategoryAdapter(this, ArrayList(), categoryViewModel)
        grid.adapter = adapter
        // A null answer or body refills the adapter with an empty list, clearing the grid.
        categoryViewModel.savedVideoResponse.observe(this) { adapter.updateFeeds(it?.resbody ?: ArrayList()) }
        Analytics.getAccessToken()?.let { categoryViewModel.getSavedVideos(it) }
    }

    override fun onClick(view: View) {
        // The view must carry an Int under this tag key; without one the cast throws.
        val position = view.getTag(R.string.tag_sugar_single_streaming_category) as Int
        startActivity(Intent(this, SugarStreamingPlayerActivity::class.java).putExtra("savedVideos", true).putExtra("position", position))
    }
}
