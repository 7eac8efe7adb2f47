/*
 * Shows the names from the server's like list for the video whose id comes in the videoId extra,
 * one plain text row each. The observer is attached before the load is asked for, so the answer is
 * not missed, and each answer rebuilds the list from scratch.
 */
package com.app.sugarcosmetics.sugar_streaming.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.collection.ItemViewHolder
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel

/**
 * Who liked a video (extra videoId): their names, as the server lists them.
 */
class SugarStreamingLikeActivity : Hilt_SugarStreamingLikeActivity() {
    private val categoryViewModel: SugarStreamingCategoryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_streaming_likes)
        val list = findViewById<RecyclerView>(R.id.recycler_view_likes)
        list.layoutManager = LinearLayoutManager(this)
        categoryViewModel.videoLikesResponse.observe(this) { response ->
            val names = response?.resbody.orEmpty().map { it.customerName.orEmpty() }
            list.adapter = object : RecyclerView.Adapter<ItemViewHolder>() {
                override fun getItemCount() = names.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    ItemViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

                override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                    holder.itemView.findViewById<TextView>(android.R.id.text1).text = names[position]
                }
            }
        }
        // Without the extra, toString turns the null into the text "null", and that is the id
        // sent.
        categoryViewModel.getVideoLikes(intent.getStringExtra("videoId").toString())
    }
}
