/*
 * Binds each UserFeed to a tile of creator name, title and thumbnail, the thumbnail loaded by
 * Glide with a placeholder until it arrives, and passes the tapped tile's index to the callback it
 * was given.
 */
package com.app.sugarcosmetics.sugar_streaming.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.collection.ItemViewHolder
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed
import com.bumptech.glide.Glide

/** Videos as tiles (thumbnail, creator, title) for the category and personalised home screens; a tap opens the video at its place. */
class VideoTiles(private val videos: List<UserFeed>, private val open: (Int) -> Unit) : RecyclerView.Adapter<ItemViewHolder>() {
    override fun getItemCount() = videos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.adapter_sugar_streaming_personalised_categories_layout, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val video = videos[position]
        holder.itemView.findViewById<TextView>(R.id.textview_name).text = video.customerName
        holder.itemView.findViewById<TextView>(R.id.textview_title).text = video.title
        Glide.with(holder.itemView.context).load(video.thumbnail).placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<ImageView>(R.id.image_view_thumbnail))
        // The position captured at bind time stays right because the adapter holds a fixed list
        // and notifies no changes.
        holder.itemView.setOnClickListener { open(position) }
    }
}
