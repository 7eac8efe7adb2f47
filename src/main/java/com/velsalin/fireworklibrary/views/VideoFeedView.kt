/*
 * The view model is scoped to the host activity and keyed by this view's id, so it outlives the
 * view and is shared by views with the same id. init builds the list, observes the model's layout
 * manager and results, then sets the layout and feed type, which start loading. Scrolling asks the
 * model for the next page by the last visible position, and every result replaces the shown list.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.PlaybackActivity
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

/**
 * A video feed placed in a screen's layout: a row of the discover feed's thumbnails that loads
 * the next page as its end comes into view. A tap tells the listener which video was clicked and
 * opens the player at that video.
 */
class VideoFeedView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var onItemClickedListener: OnItemClickedListener? = null

    /**
     * Unwraps ContextWrapper base contexts until one is a ComponentActivity; with none, first()
     * throws.
     */
    private val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
        .filterIsInstance<ComponentActivity>().first()
    private val viewModel = ViewModelProvider(activity)["VideoFeedView:$id", VideoFeedViewModel::class.java]
    private val videos = ArrayList<Video>()
    private val recyclerView = RecyclerView(context)
    private val density = resources.displayMetrics.density

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        recyclerView.adapter = ThumbnailAdapter()
        recyclerView.addItemDecoration(HorizontalItemDecorator((8 * density).toInt()))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (recyclerView.layoutManager as? LinearLayoutManager)?.let { viewModel.maybeLoadNext(it.findLastVisibleItemPosition()) }
            }
        })
        // Observed with the activity as owner, so updates keep arriving while the activity lives.
        viewModel.layoutManager.observe(activity) { recyclerView.layoutManager = it }
        viewModel.feedResult.observe(activity) { result ->
            if (result is FeedResult.Feed) {
                // The list shown is replaced by the result's items and redrawn as a whole.
                videos.clear()
                videos.addAll(result.items)
                recyclerView.adapter?.notifyDataSetChanged()
            }
            // Called for every result, including non-Feed ones.
            viewModel.updateFeedOver()
        }
        // Set after the observers so the results these calls lead to are caught.
        viewModel.setLayout(1)
        viewModel.setFeedType(FeedType.DISCOVER)
    }

    private fun onThumbnailClicked(position: Int) {
        // NO_POSITION when the item was removed before the click.
        if (position == RecyclerView.NO_POSITION) return
        val video = videos[position]
        onItemClickedListener?.onItemClick(position, video.id, video.videoType, 0)
        // The listener is told of the click even when the player cannot open because feedId is
        // still null.
        PlaybackActivity.start(context, viewModel.feedId ?: return, position)
    }

    private inner class ThumbnailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = videos.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(FireworkImageView(parent.context).apply {
                // 110 by 180 dp in pixels: at density 2 that is 220 by 360.
                layoutParams = RecyclerView.LayoutParams((110 * density).toInt(), (180 * density).toInt())
                radius = 8 * density
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val thumbnail = holder.itemView as FireworkImageView
            thumbnail.contentDescription = videos[position].caption
            thumbnail.setImageUrl(videos[position].thumbnailUrl)
            // The position is read when clicked, not when bound, so it stays right after the list
            // changes.
            thumbnail.setOnClickListener { onThumbnailClicked(holder.bindingAdapterPosition) }
        }
    }
}
