/*
 * Shows a video's comments and handles paging, sorting, likes, deletion, replies and posting
 * through SugarStreamingCommentsViewModel. Each action calls a view-model method, and the
 * observers registered in onCreate apply its reply to local state. comments is what CommentAdapter
 * draws, and page and sort feed params(). replyTo decides whether a post is a reply, repliesOf and
 * replies hold the one comment whose replies are open, and deleting is the comment awaiting a
 * delete reply. The observers are set up before the first loadComments, so the initial page goes
 * into the list.
 */
package com.app.sugarcosmetics.sugar_streaming.activity

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.collection.ItemViewHolder
import app.streaming.adapter.ReplyAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.sugar_streaming.AddLikeRequest
import com.app.sugarcosmetics.entity.sugar_streaming.DeleteCommentRequest
import com.app.sugarcosmetics.entity.sugar_streaming.Replies
import com.app.sugarcosmetics.entity.sugar_streaming.ReplyToCommentRequest
import com.app.sugarcosmetics.sugar_streaming.repository.SugarStreamingCommentsRepository
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCommentsViewModel
import toast.LongMessageToast

/**
 * A video's comments (extras videoId, influencerId, influencerName, reelsTitle): listed newest
 * first or top first, page by page; a comment's replies shown under it; comments liked, deleted
 * and replied to; a new comment posted.
 */
class SugarStreamingCommentsActivity : Hilt_SugarStreamingCommentsActivity() {
    /**
     * A custom factory is needed because the view model takes a repository in its constructor; the
     * unchecked cast holds because this delegate asks only for that class.
     */
    val commentsViewModel: SugarStreamingCommentsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SugarStreamingCommentsViewModel(SugarStreamingCommentsRepository()) as T
        }
    }
    private var videoId: String? = null
    private val comments = ArrayList<Replies>()
    /**
     * Pages count from 1; it returns to 1 whenever a fresh list is loaded.
     */
    private var page = 1
    private var sort: String? = null
    /**
     * Non-null while the input box targets a reply; a row's reply tap sets it and a successful
     * post clears it.
     */
    private var replyTo: Replies? = null
    private var repliesOf: String? = null
    private var replies: ArrayList<Replies>? = null
    /**
     * Only one pending delete is tracked; a second delete tap before the reply arrives replaces
     * it.
     */
    private var deleting: Replies? = null
    /**
     * A ReplyAdapter with no list, used here only to format comment times.
     */
    private lateinit var replyLabels: ReplyAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_streaming_comments)
        videoId = intent.getStringExtra("videoId")
        // Built after videoId is read, because the adapter takes videoId when constructed.
        replyLabels = replyAdapter(null, null)
        findViewById<TextView>(R.id.textview_reels_title).text = intent.getStringExtra("reelsTitle")
        val list = findViewById<RecyclerView>(R.id.recycler_view_comments)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = CommentAdapter()

        // Plain and sorted loads replace the list, while paged loads append to it.
        commentsViewModel.observeComments().observe(this) { showComments(it?.resbody, false) }
        commentsViewModel.observeSortedComments().observe(this) { showComments(it?.resbody, false) }
        commentsViewModel.observePagedComments().observe(this) { showComments(it?.resbody, true) }
        // The new replies redraw every row; only the row whose id equals repliesOf shows them.
        commentsViewModel.observeRepliesResult().observe(this) {
            replies = it?.resbody
            list.adapter?.notifyDataSetChanged()
        }
        commentsViewModel.observeDeleteCommentResult().observe(this) {
            // statusId 1 counts as success; the row removed is the comment stored when delete was
            // tapped, matched by equality.
            if (it?.statusId == 1 && deleting != null) {
                LongMessageToast(this).showMessage(it.message.toString())
                comments.remove(deleting)
                deleting = null
                list.adapter?.notifyDataSetChanged()
            }
        }
        commentsViewModel.observeReplyToCommentResult().observe(this) {
            if (it?.statusId == 1) {
                findViewById<EditText>(R.id.edittext_comment).setText("")
                findViewById<EditText>(R.id.edittext_comment).hint = getString(R.string.hint_add_comment)
                // A reply reloads that comment's replies, and a top-level comment reloads the
                // first page with the current sort kept.
                if (replyTo != null) {
                    loadReplies(replyTo?.commentId)
                } else {
                    page = 1
                    commentsViewModel.loadComments(params())
                }
                replyTo = null
            } else if (it != null) {
                LongMessageToast(this).showMessage(it.message.toString())
            }
        }

        // sort is only ever set to "top" and, once set, stays in every later request.
        findViewById<View>(R.id.textview_sort).setOnClickListener {
            sort = "top"
            page = 1
            commentsViewModel.loadSortedComments(params())
        }
        findViewById<View>(R.id.textview_load_more).setOnClickListener {
            // page is raised before the request, so from page 1 this asks for page 2 and appends
            // it.
            page++
            commentsViewModel.loadPagedComments(params())
        }
        findViewById<View>(R.id.textview_post).setOnClickListener {
            val text = findViewById<EditText>(R.id.edittext_comment).text.toString().trim()
            if (text.isNotEmpty()) {
                // The parent id is null when no reply target is set, which posts a top-level
                // comment.
                commentsViewModel.replyToComment(ReplyToCommentRequest(videoId, replyTo?.commentId, Analytics.getUserId(), text))
            }
        }
        commentsViewModel.loadComments(params())
    }

    /**
     * For videoId "v1", page 2 and sort "top" this gives videoId=v1, page=2, sort=top; with no
     * sort the key is absent.
     */
    private fun params(): Map<String, String> =
        mapOf("videoId" to videoId.toString(), "page" to page.toString()) + (sort?.let { mapOf("sort" to it) } ?: emptyMap())

    private fun showComments(page: List<Replies>?, more: Boolean) {
        // A fresh load clears the list first; a null page then leaves it empty.
        if (!more) comments.clear()
        page?.let { comments.addAll(it) }
        findViewById<RecyclerView>(R.id.recycler_view_comments).adapter?.notifyDataSetChanged()
    }

    private fun loadReplies(commentId: String?) {
        repliesOf = commentId
        // replies is cleared before the request, so a rebind before the answer shows no reply
        // list.
        replies = null
        commentsViewModel.loadReplies(mapOf("videoId" to videoId.toString(), "commentId" to commentId.toString()))
    }

    private fun replyAdapter(list: List<Replies>?, commentId: String?) = ReplyAdapter(
        this, list, null, commentsViewModel, commentId, videoId,
        intent.getStringExtra("influencerId"), intent.getStringExtra("influencerName"), intent.getStringExtra("reelsTitle")
    )

    /** The comment rows; a comment whose replies were asked for shows them under it. */
    inner class CommentAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        override fun getItemCount() = comments.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_sugar_streaming_reply, parent, false))

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val comment = comments[position]
            val row = holder.itemView
            val name = comment.customerName.orEmpty()
            row.findViewById<TextView>(R.id.textview_user_name).text = name
            row.findViewById<TextView>(R.id.textview_user_short_name).text =
                name.split(" ").take(2).mapNotNull { it.firstOrNull() }.joinToString("")
            row.findViewById<TextView>(R.id.textview_comment).text = comment.text
            row.findViewById<TextView>(R.id.textview_datetime).text = replyLabels.formatPostedTime(comment.postedAt)
            val likes = row.findViewById<TextView>(R.id.textview_likes)
            likes.text = "${comment.likesCount ?: 0} likes"
            val like = row.findViewById<ImageView>(R.id.imageview_like)
            like.setImageResource(if (comment.isLiked == true) R.drawable.ic_like_selected__1__1 else R.drawable.ic_like_selected__1__2)
            like.setOnClickListener {
                // The like is applied locally before the server answers: an unliked comment with 4
                // likes becomes liked with 5, and a second tap reverses it.
                val liked = comment.isLiked != true
                val count = (comment.likesCount ?: 0) + if (liked) 1 else -1
                // bindingAdapterPosition is read at tap time, because the position captured at
                // bind may be out of date by then.
                comments[holder.bindingAdapterPosition] = comment.copy(isLiked = liked, likesCount = count)
                notifyItemChanged(holder.bindingAdapterPosition)
                commentsViewModel.addLike(AddLikeRequest(videoId, comment.commentId, Analytics.getUserId()))
            }
            row.findViewById<View>(R.id.textview_delete).setOnClickListener {
                // The comment is stored before the request, so the delete observer knows which row
                // to remove.
                deleting = comment
                commentsViewModel.deleteComment(DeleteCommentRequest(videoId, Analytics.getUserId(), comment.commentId))
            }
            row.findViewById<View>(R.id.textview_reply).setOnClickListener {
                replyTo = comment
                findViewById<EditText>(R.id.edittext_comment).apply {
                    hint = getString(R.string.hint_reply_to, name)
                    requestFocus()
                }
            }
            val viewReplies = row.findViewById<TextView>(R.id.textview_view_all_replies)
            // The view-replies link shows only when repliesCount is above zero.
            viewReplies.visibility = if ((comment.repliesCount ?: 0) > 0) View.VISIBLE else View.GONE
            viewReplies.text = getString(R.string.title_view_replies, comment.repliesCount ?: 0)
            viewReplies.setOnClickListener { loadReplies(comment.commentId) }
            val replyList = row.findViewById<RecyclerView>(R.id.recycler_view_replies)
            // Replies are shown only under the comment whose id matches repliesOf; every other row
            // hides its list.
            val shown = replies?.takeIf { repliesOf == comment.commentId }
            replyList.visibility = if (shown != null) View.VISIBLE else View.GONE
            if (shown != null) {
                replyList.layoutManager = LinearLayoutManager(this@SugarStreamingCommentsActivity)
                // Each bind builds a new ReplyAdapter carrying this comment's id.
                replyList.adapter = replyAdapter(shown, comment.commentId)
            }
        }
    }
}
