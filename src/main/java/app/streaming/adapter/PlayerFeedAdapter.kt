/*
 * Shows a feed of user videos as RecyclerView rows, each with a player view, counts, engagement
 * icons and a horizontal product strip. onBindViewHolder reads the UserFeed at the position, fills
 * the row from its fields and two constructor flags, and sets click listeners that call companion
 * functions, passing the holder and adapter explicitly. Those functions change the shared UserFeed
 * object (isSaved, isLiked, likesCount), so a later rebind of the same item shows the updated
 * state. Requests go through categoriesViewModel: a view on each attach of the player view, and a
 * save or like on taps.
 */
package app.streaming.adapter

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterPlayerBinding
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.sugar_streaming.AddViewRequest
import com.app.sugarcosmetics.entity.sugar_streaming.Product
import com.app.sugarcosmetics.entity.sugar_streaming.SaveVideoRequest
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed
import com.app.sugarcosmetics.entity.sugar_streaming.VideoAddLikeRequest
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingAllProductsActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCommentsActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingLikeActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import navigation.Navigator
import player.PlayerListener
import player.VideoAnalytics
import analytics.AnalyticsTracker

/**
 * forceSaved makes every row show the saved icon whatever isSaved holds, and hideEngagement hides
 * the like and comment icons and counts. Both are fixed at construction. feedList is the list
 * object passed in, read by position and grown in place by appendFeeds.
 */
class PlayerFeedAdapter(
    private val activity: SugarStreamingPlayerActivity,
    private var feedList: MutableList<UserFeed>,
    private var videoPreparedListener: VideoPreparedListener,
    val categoriesViewModel: SugarStreamingCategoryViewModel,
    private var likeListener: VideoLikeListener,
    private var forceSaved: Boolean,
    private var hideEngagement: Boolean
) :
    RecyclerView.Adapter<PlayerFeedAdapter.PlayerViewHolder>(), PlayerListener {

    /**
     * The row is inflated through data binding without attaching it to parent, because
     * RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder {
        val binding = DataBindingUtil.inflate<AdapterPlayerBinding>(
            LayoutInflater.from(parent.context),
            R.layout.adapter_sugar_streaming_player,
            parent,
            false
        )
        return PlayerViewHolder(binding)
    }

    public override fun onViewRecycled(holder: PlayerViewHolder) {
        // The position is read before super. RecyclerView reports NO_POSITION (-1) here when the
        // holder no longer maps to an item.
        VideoAnalytics.onItemRecycled(holder.adapterPosition)
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
        // bind runs the binding's pending expressions at once, so they are applied before the
        // direct view writes that follow.
        holder.bind(getItem(position))

        val userFeed = feedList[position]

        val videoId = userFeed.videoId
        val url = userFeed.url
        val title = userFeed.title
        val custId = userFeed.influencerID
        val name = userFeed.customerName
        // Null counts show as 0. The like listener receives this bind-time value, so after a like
        // the next rebind captures the stored count.
        val likes = userFeed.likesCount ?: 0
        val viewCount = userFeed.viewCount ?: 0
        val commentsCount = userFeed.commentsCount ?: 0
        val hashtags = userFeed.hashtags
        val isSaved = userFeed.isSaved

        holder.itemView.findViewById<TextView>(R.id.textview_name).text = name
        holder.itemView.findViewById<TextView>(R.id.textview_views).text = viewCount.toString()
        holder.itemView.findViewById<TextView>(R.id.textview_likes).text = likes.toString()
        holder.itemView.findViewById<TextView>(R.id.textview_title).text = title
        holder.itemView.findViewById<TextView>(R.id.textview_comments).text = commentsCount.toString()

        holder.itemView.findViewById<TextView>(R.id.textview_name).text = name
        holder.itemView.findViewById<TextView>(R.id.textview_hashtags).text = hashtags

        // Both branches set every affected view, so a reused holder never keeps visibility from
        // its earlier row. INVISIBLE keeps the save icon's space in the layout, while GONE removes
        // the like and comment views from it.
        if (hideEngagement) {
            holder.itemView.findViewById<ImageView>(R.id.img_like).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.textview_likes).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.img_comment).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.textview_comments).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.img_view_save_video).visibility =
                View.INVISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.img_like).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.textview_likes).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.img_comment).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.textview_comments).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.img_view_save_video).visibility =
                View.VISIBLE
        }

        // forceSaved overrides isSaved. Otherwise only an isSaved of exactly true shows the saved
        // icon, so null and false both show the save icon.
        if (forceSaved) {
            holder.itemView.findViewById<ImageView>(R.id.img_view_save_video)
                .setImageResource(R.drawable.ic_streaming_video_unsave)
        } else {
            if (userFeed.isSaved == true) {
                holder.itemView.findViewById<ImageView>(R.id.img_view_save_video)
                    .setImageResource(R.drawable.ic_streaming_video_unsave)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.img_view_save_video)
                    .setImageResource(R.drawable.ic_streaming_video_save)
            }
        }

        // A null isLiked shows the unliked icon, the same as false.
        if (userFeed.isLiked == true) {
            holder.itemView.findViewById<ImageView>(R.id.img_like)
                .setImageResource(R.drawable.ic_streaming_video_liked)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.img_like)
                .setImageResource(R.drawable.ic_streaming_video_unlike)
        }

        // A new layout manager and ProductAdapter are created on every bind, so the strip always
        // lists this item's products. A null videoId reaches ProductAdapter as the text "null".
        val linearLayoutManager: LinearLayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_products).layoutManager =
            linearLayoutManager
        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_products).adapter =
            ProductAdapter(
                activity,
                userFeed.products as MutableList<Product>, categoriesViewModel, videoId.toString()
            )


        // The "view all" link is hidden only for exactly one product. Zero products and two or
        // more both show it.
        if (userFeed.products.size == 1) {
            holder.itemView.findViewById<TextView>(R.id.textview_view_all).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textview_view_all).visibility = View.VISIBLE
        }

        // Each setOnClickListener replaces the listener from the holder's earlier bind, so taps
        // always act on the UserFeed and holder captured here.
        holder.itemView.findViewById<ImageView>(R.id.img_view_save_video)
            .setOnClickListener { saveVideo(userFeed, holder, this, it) }
        holder.itemView.findViewById<ImageView>(R.id.img_like)
            .setOnClickListener {
                likeVideo(
                    userFeed,
                    name,
                    custId,
                    title,
                    this,
                    holder,
                    likes,
                    it
                )
            }
        holder.itemView.findViewById<ImageView>(R.id.img_comment).setOnClickListener {
            openComments(
                this,
                userFeed,
                it
            )
        }
        holder.itemView.findViewById<TextView>(R.id.textview_comments).setOnClickListener {
            openCommentsFromCount(
                this,
                userFeed,
                it
            )
        }
        holder.itemView.findViewById<TextView>(R.id.textview_likes).setOnClickListener {
            openLikes(
                this,
                userFeed,
                it
            )
        }
        holder.itemView.findViewById<TextView>(R.id.textview_view_all)
            .setOnClickListener { openAllProducts(userFeed, this, it) }
        // Share gets the isSaved and counts captured at this bind. A save or like after the bind
        // is not reflected until the row is bound again.
        holder.itemView.findViewById<ImageView>(R.id.img_view_share).setOnClickListener {
            shareVideo(
                videoId,
                isSaved,
                name,
                custId,
                title,
                viewCount,
                likes,
                commentsCount,
                this,
                it
            )
        }
        holder.itemView.findViewById<ImageView>(R.id.img_more)
            .setOnClickListener { expandDetails(title, videoId, holder, it) }
        holder.itemView.findViewById<ImageView>(R.id.img_less)
            .setOnClickListener { collapseDetails(title, videoId, holder, it) }
        holder.itemView.findViewById<ImageView>(R.id.img_view_audio)
            .setOnClickListener { toggleAudioVolume(holder, it) }
        holder.itemView.findViewById<TextView>(R.id.textview_title)
            .setOnClickListener { toggleTitleLines(holder, it) }
        // videoSurfaceView can be null, and then no listener is set. A tap on the video surface
        // toggles volume the same way the audio icon does.
        holder.itemView.findViewById<StyledPlayerView>(R.id.playerView).videoSurfaceView?.setOnClickListener{ toggleVolume(holder, it) }

        // Each attach of the player view, including re-attach after scrolling back, reports a view
        // through this listener. A reused holder's listener for its earlier item is taken off.
        holder.attachListener?.let { holder.itemView.findViewById<StyledPlayerView>(R.id.playerView).removeOnAttachStateChangeListener(it) }
        // A new listener is made for every bind, so it reports views for the item now in this row.
        holder.attachListener = ViewAttachListener(userFeed, this)
        holder.itemView.findViewById<StyledPlayerView>(R.id.playerView)
            .addOnAttachStateChangeListener(holder.attachListener)
    }

    // Reports a view of the video each time its player view is attached.
    class ViewAttachListener(private val userFeed: UserFeed, private val adapter: PlayerFeedAdapter) : View.OnAttachStateChangeListener {
        /**
         * No request is sent when getCustomerId returns null. The adapter reference is held only
         * to reach categoriesViewModel.
         */
        override fun onViewAttachedToWindow(v: View) {
            userFeed.also { val videoId = it.videoId
                val customerID = Analytics.getCustomerId()
                (customerID)?.let {
                    adapter.categoriesViewModel.addVideoView(
                        AddViewRequest(
                            it,
                            videoId
                        )
                    )
                }
            }
        }

        /**
         * Detaching reports nothing, so only attaches count as views.
         */
        override fun onViewDetachedFromWindow(v: View) {}
    }

    /**
     * It declares no methods, and the adapter only keeps the instance it is given.
     */
    interface VideoPreparedListener {
    }

    interface VideoLikeListener {
        /**
         * likeVideo calls it once, when isLiked goes from false to true, before the row's icon and
         * count change.
         */
        fun onLike(holder: PlayerViewHolder)
    }


    override fun onPlayerReady(player: Player) {

    }

    override fun onPlayerProgress(position: Long, player: Player) {
        position.toString()
    }

    override fun onPlayerPositionChanged(position: Long, player: Player) {

    }

    override fun getItemCount(): Int {
        // The count is the current size of feedList, so items added by appendFeeds appear after
        // its notify calls.
        return feedList?.size ?: 0
    }

    fun getItem(position: Int): UserFeed {
        return feedList[position]
    }

    /**
     * addAll changes the same list object given to the constructor, so a caller holding that list
     * sees the added items too. notifyDataSetChanged then rebinds every visible row.
     */
    fun appendFeeds(modelList: ArrayList<UserFeed>) {
        this.feedList.addAll(modelList)
        notifyItemInserted(feedList.size - 1)
        notifyDataSetChanged()
    }

    inner class PlayerViewHolder(private val binding: AdapterPlayerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Keeps the listener that onBindViewHolder added to this holder's player view, so the next
         * bind can remove it. It is null before the first bind.
         */
        var attachListener: ViewAttachListener? = null

        /**
         * Sets the layout's model, adapter and position variables. position comes from
         * adapterPosition at bind time.
         */
        fun bind(model: UserFeed) = with(binding) {
            this.model = model
            adapter = this@PlayerFeedAdapter
            position = adapterPosition
            executePendingBindings()
        }
    }

    /**
     * These functions have no adapter instance, so each one is given the holder or adapter it
     * works on.
     */
    companion object {

        /**
         * Only a volume of exactly 1f mutes. Any other value, such as 0.5f, goes to full volume
         * with the unmute icon. With no player, the icon still changes to unmute and the volume
         * write is skipped.
         */
        fun toggleVolume(holder: PlayerViewHolder, it: View) {
            if (holder.itemView.findViewById<StyledPlayerView>(R.id.playerView).player?.volume == 1f){
                holder.itemView.findViewById<StyledPlayerView>(R.id.playerView).player?.volume = 0f
                holder.itemView.findViewById<ImageView>(R.id.img_view_audio)
                    .setImageResource(R.drawable.ic_streaming_video_mute)
            }else{
                holder.itemView.findViewById<ImageView>(R.id.img_view_audio)
                    .setImageResource(R.drawable.ic_streaming_video_unmute)
                holder.itemView.findViewById<StyledPlayerView>(R.id.playerView).player?.volume = 1f
            }
        }

        /**
         * The comments screen gets four string extras from the feed. Null fields are stored as
         * null values under their keys.
         */
        fun openComments(adapter: PlayerFeedAdapter, userFeed: UserFeed, it: View?) {
            val intent = Intent(adapter.activity, SugarStreamingCommentsActivity::class.java)
            val bundle = Bundle()
            bundle.putString("videoId", userFeed.videoId)
            bundle.putString("influencerId", userFeed.influencerID)
            bundle.putString("influencerName", userFeed.customerName)
            bundle.putString("reelsTitle", userFeed.title)
            intent.putExtras(bundle)
            adapter.activity.startActivity(intent)
        }

        /**
         * The count text opens the same screen with the same extras as the comment icon.
         */
        fun openCommentsFromCount(adapter: PlayerFeedAdapter, userFeed: UserFeed, it: View?) {

            val intent = Intent(adapter.activity, SugarStreamingCommentsActivity::class.java)
            val bundle = Bundle()
            bundle.putString("videoId", userFeed.videoId)
            bundle.putString("influencerId", userFeed.influencerID)
            bundle.putString("influencerName", userFeed.customerName)
            bundle.putString("reelsTitle", userFeed.title)
            intent.putExtras(bundle)
            adapter.activity.startActivity(intent)
        }

        /**
         * The likes screen gets only the video id.
         */
        fun openLikes(adapter: PlayerFeedAdapter, userFeed: UserFeed, it: View?) {
            val intent = Intent(adapter.activity, SugarStreamingLikeActivity::class.java)
            val bundle = Bundle()
            bundle.putString("videoId", userFeed.videoId)
            intent.putExtras(bundle)
            adapter.activity.startActivity(intent)
        }

        /**
         * The whole UserFeed goes to the products screen as a Parcelable under "user_feed", after
         * the product titles and variant titles are tracked.
         */
        fun openAllProducts(userFeed: UserFeed, adapter: PlayerFeedAdapter, it: View?) {
            var productTitle = ""
            var productType = ""
            // For products A then B the title is "A , B , "; for an empty list both stay empty.
            userFeed.products.forEach { res ->
                productTitle += res.title + " , "
                productType += res.variant_title + " , "
            }
            AnalyticsTracker.trackViewAllProducts(
                productTitle,
                productType
            )
            val intent = Intent(adapter.activity, SugarStreamingAllProductsActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("user_feed", userFeed)
            intent.putExtras(bundle)
            adapter.activity.startActivity(intent)
        }

        fun shareVideo(
            videoId: String?,
            userFeed: Boolean?,
            title: String?,
            influId: String?,
            titleDescription: String?,
            views: Int?,
            likes: Int?,
            comments: Int?,
            adapter: PlayerFeedAdapter,
            it: View
        ) {
            // The link ends with the video id. A null id becomes the text "null".
            val videoURL = "https://shop.example/reels/" + videoId.toString()
            // toString turns a null flag into "null", so only a true isSaved gives "yes" and null
            // or false give "no".
            val isSaved = if (userFeed.toString() == "true") "yes" else "no"

            // Nullable values are sent as text, so a missing count arrives as "null".
            AnalyticsTracker.trackShareVideo(
                videoURL,
                title.toString(),
                influId.toString(),
                titleDescription.toString(),
                videoId.toString(),
                views.toString(),
                likes.toString(),
                isSaved,
                comments.toString()
            )

            // The shared text is the title string resource, a newline, then the video link.
            Navigator.shareText(
                adapter.activity.getString(R.string.title_share_product) + "\n" + videoURL,
                adapter.activity
            )
        }

        /**
         * Tracking happens before the toggle. The branch depends only on layout_bottom: if it is
         * visible, it is hidden with img_less shown, and otherwise it is shown with img_more
         * shown.
         */
        fun expandDetails(title: String?, videoId: String?, holder: PlayerViewHolder, it: View) {
            AnalyticsTracker.trackMoreClicked(title.toString(), videoId.toString())
            if (holder.itemView.findViewById<ConstraintLayout>(R.id.layout_bottom).visibility == View.VISIBLE) {
                holder.itemView.findViewById<ImageView>(R.id.img_more).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.img_less).visibility = View.VISIBLE
                holder.itemView.findViewById<ConstraintLayout>(R.id.layout_bottom).visibility = View.GONE
            } else {
                holder.itemView.findViewById<ConstraintLayout>(R.id.layout_bottom).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.img_more).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.img_less).visibility = View.GONE
            }
        }

        /**
         * Both branches leave img_more visible and img_less hidden. Only layout_bottom flips, from
         * visible to gone or from any other state to visible.
         */
        fun collapseDetails(title: String?, videoId: String?, holder: PlayerViewHolder, it: View) {
            AnalyticsTracker.trackLessClicked(title.toString(), videoId.toString())
            if (holder.itemView.findViewById<ConstraintLayout>(R.id.layout_bottom).visibility == View.VISIBLE) {
                holder.itemView.findViewById<ConstraintLayout>(R.id.layout_bottom).visibility =
                    View.GONE
                holder.itemView.findViewById<ImageView>(R.id.img_less).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.img_more).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<ConstraintLayout>(R.id.layout_bottom).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.img_more).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.img_less).visibility = View.GONE
            }
        }

        /**
         * Same rule as toggleVolume: exactly 1f mutes with the mute icon, and anything else,
         * including no player, sets the unmute icon.
         */
        fun toggleAudioVolume(holder: PlayerViewHolder, it: View) {

            if (holder.itemView.findViewById<StyledPlayerView>(R.id.playerView).player?.volume == 1f) {
                holder.itemView.findViewById<StyledPlayerView>(R.id.playerView).player?.volume = 0f
                holder.itemView.findViewById<ImageView>(R.id.img_view_audio)
                    .setImageResource(R.drawable.ic_streaming_video_mute)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.img_view_audio)
                    .setImageResource(R.drawable.ic_streaming_video_unmute)
                holder.itemView.findViewById<StyledPlayerView>(R.id.playerView).player?.volume =
                    1f
            }
        }

        /**
         * The save request is sent on every tap. Tracking and the icon change happen only when
         * isSaved is exactly false, so a null isSaved sends the request without touching the icon.
         * A false isSaved is set to true, so later taps and rebinds see it saved.
         */
        fun saveVideo(userFeed: UserFeed, holder: PlayerViewHolder, adapter: PlayerFeedAdapter, it: View?) {

            val videoId = userFeed.videoId
            // Unlike the view report, this request is built even when getCustomerId returns null.
            val customerId = Analytics.getCustomerId()
            if (userFeed.isSaved == false){
                AnalyticsTracker.trackSaveVideo("sugar streaming screen")
                userFeed.isSaved = true
                holder.itemView.findViewById<ImageView>(R.id.img_view_save_video).setImageResource(R.drawable.ic_streaming_video_unsave)
            }
            // This runs for every tap, including taps on a video that is already saved.
            adapter.categoriesViewModel.saveVideo(
                SaveVideoRequest(
                    customerId,
                    videoId
                )
            )

        }

        fun likeVideo(
            userFeed: UserFeed,
            name: String?,
            custId: String?,
            title: String?,
            adapter: PlayerFeedAdapter,
            holder: PlayerViewHolder,
            likes: Int,
            it: View
        ) {
            // An already liked video returns here, so no tracking, UI change or request happens.
            if (userFeed.isLiked == true) return
            val videoId = userFeed.videoId
            val customerId = Analytics.getCustomerId()

            // The liked icon, count and listener call happen only when isLiked is exactly false.
            // isLiked and likesCount are then updated, so later taps and rebinds keep the liked
            // state. The like request is sent unless isLiked is already true.
            if (userFeed.isLiked == false){
                userFeed.isLiked = true
                // The new count is the bind-time value plus one: a row bound with 12 likes stores
                // and shows 13. It is stored so a rebind keeps 13.
                userFeed.likesCount = likes + 1
                AnalyticsTracker.trackLikeVideo(
                    name.toString(),
                    custId.toString(),
                    title.toString(),
                    videoId.toString()
                )
                adapter.likeListener.onLike(holder)
                holder.itemView.findViewById<ImageView>(R.id.img_like).setImageResource(R.drawable.ic_streaming_video_liked)
                holder.itemView.findViewById<TextView>(R.id.textview_likes).text = (likes + 1).toString()

            }

            // A null isLiked reaches this line without any icon or count change. The customer id
            // is passed even when it is null.
            adapter.categoriesViewModel.addVideoLike(VideoAddLikeRequest(customerId, videoId))

        }

        fun toggleTitleLines(holder: PlayerViewHolder, it: View) {

            // The layout's line count is read to test truncation on the last line.
            val last = holder.itemView.findViewById<TextView>(R.id.textview_title).layout.lineCount
            // With no lines, nothing changes.
            if (last > 0) {
                // An ellipsis on the last line means the title is cut, so all lines are shown. A
                // fully shown title, for example three lines with no ellipsis, is set back to one
                // line.
                if (holder.itemView.findViewById<TextView>(R.id.textview_title)
                        .layout.getEllipsisCount(last - 1) > 0
                ) {
                    holder.itemView.findViewById<TextView>(R.id.textview_title).setMaxLines(Int.MAX_VALUE)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_title).setMaxLines(1)
                }
            }
        }


    }
}
