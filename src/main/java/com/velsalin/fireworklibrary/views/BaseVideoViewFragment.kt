/*
 * Plays one video page of the player and reports its playback to the SDK. The host must set video,
 * index and feedId before onCreate, because the lazy videoViewModel, livestreamId and the view
 * models built there read them. onCreate builds the view models; onViewCreated builds an
 * ExoPlayer, hands it to playerView and wires the observers; onResume marks the player current and
 * plays; onPause pauses; onDestroyView releases it. A subclass supplies the layout and assigns
 * view fields such as playerView and volumeButton; a field left null is skipped by every call that
 * uses it.
 */
package com.velsalin.fireworklibrary.views

import android.animation.AnimatorSet
import android.content.Intent
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.gms.ads.AdView
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.ProductViewModel
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.ServiceLocator
import com.velsalin.fireworklibrary.baya.ProductListFragment
import com.velsalin.fireworklibrary.chat.ChatAdapter
import com.velsalin.fireworklibrary.chat.ChatViewModel
import com.velsalin.fireworklibrary.chat.ChatViewModelFactory
import com.velsalin.fireworklibrary.chat.data.ChatRepository
import com.velsalin.fireworklibrary.livestream.data.LivestreamRepositoryImpl
import com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel
import com.velsalin.fireworklibrary.loadProductImage
import com.velsalin.fireworklibrary.PlaybackViewModel
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.VideoViewModel
import com.velsalin.fireworklibrary.chat.VideoViewModelFactory
import com.velsalin.fireworklibrary.models.NowPlayingDataModel
import com.velsalin.fireworklibrary.models.Video
import io.reactivex.rxjava3.disposables.Disposable
import player.PlayerListener
import player.PlayerSettings

/**
 * A page of the player: plays its video with ExoPlayer while it is the page shown, at the mute
 * state all pages share (PlaybackViewModel), and tells the host app's listener of the video's
 * impression, start, quartiles, completion, call-to-action click and session end. A completed
 * video is reported to NowPlayingDataModel, so the player can move on.
 */
abstract class BaseVideoViewFragment<B : ViewDataBinding> : Fragment(), PlayerListener {

    /**
     * The layout onCreateView inflates through data binding; its binding lands in viewDataBinding.
     */
    abstract fun getLayoutId(): Int

    /**
     * Must be assigned before onCreate: reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var video: Video
    /**
     * This page's position, passed on completion and resume to the now-playing model, and to
     * LivestreamViewModel and the product list's arguments.
     */
    var index = 0
    var viewDataBinding: B? = null
    var rootView: View? = null
    var playerView: VideoPlayerView? = null
    var cta: TextView? = null
    var animatedContainer: View? = null
    var colorful: View? = null
    var light: View? = null
    var captionView: View? = null
    var revealContainer: View? = null
    var shareView: View? = null
    var detailInfoLayout: View? = null
    var volumeButton: View? = null
    var videoToolsPauseBtn: View? = null
    var emojiGridView: View? = null
    var chatInputEditText: EditText? = null
    var editUsernameEditText: View? = null
    var starView: View? = null
    var extendToPlayer: View? = null
    var backBtn: View? = null
    var playerBottomGradient: View? = null
    var playerContainerView: View? = null
    var profileContainerView: View? = null
    var bannerContainer: ViewGroup? = null
    var adView: AdView? = null
    val handler = Handler(Looper.getMainLooper())
    var animatorSet: AnimatorSet? = null
    var slideAnimator: ValueAnimator? = null
    var alphaAnimator: ValueAnimator? = null
    var fadeOutAnimator: ValueAnimator? = null
    var revealDisposable: Disposable? = null
    /**
     * How far below its resting place the call-to-action container starts; resetAnimatedViews and
     * slideAnimatorUpdater both measure from it.
     */
    var animatedHeight = 0
    var rootViewHeight = 0
    /**
     * Mirrors videoViewModel.pause, so onResume leaves a page the user paused paused.
     */
    var isUserPausedPlayback = false

    /**
     * Scoped to the activity, so every page reads and toggles the same mute state.
     */
    val playbackViewModel: PlaybackViewModel by lazy {
        ViewModelProvider(requireActivity())[PlaybackViewModel::class.java]
    }
    /**
     * Scoped to this fragment and built from this page's video and the shared playbackViewModel.
     */
    val videoViewModel: VideoViewModel by lazy {
        ViewModelProvider(this, VideoViewModelFactory(requireActivity().application, video, playbackViewModel))[VideoViewModel::class.java]
    }

    /** The live stream's id when the video is one. */
    val livestreamId: String?
        get() = if (video.videoType == "live_stream") video.id else null
    /**
     * Stays 0 unless set before onCreate, which hands it to LivestreamViewModel; the product list
     * reads it later.
     */
    var feedId = 0
    var livestreamViewModel: LivestreamViewModel? = null
    var chatViewModel: ChatViewModel? = null
    var productViewModel: ProductViewModel? = null

    /** The call to action fades in... */
    val alphaAnimatorUpdater = ValueAnimator.AnimatorUpdateListener { cta?.alpha = it.animatedValue as Float }

    /** ...after its container slid up by animatedHeight. */
    val slideAnimatorUpdater = ValueAnimator.AnimatorUpdateListener {
        // `as` binds tighter than minus, so this is animatedHeight minus the value: with
        // animatedHeight 300, a value going 0 to 300 moves translationY from 300 to 0.
        animatedContainer?.translationY = (animatedHeight - it.animatedValue as Int).toFloat()
    }

    /**
     * Null before onViewCreated and after onDestroyView, so lifecycle calls on it do nothing then.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Set on the first ready callback, so video-start is sent once per fragment and
     * video-session-end only after it.
     */
    private var started = false
    /**
     * How many quartile events (0 to 3) have been sent; it only grows.
     */
    private var quartile = 0

    /** The call to action is hidden below until it is revealed. */
    fun resetAnimatedViews() {
        // Same position slideAnimatorUpdater gives at animated value 0.
        animatedContainer?.translationY = animatedHeight.toFloat()
        cta?.alpha = 0f
    }

    /** The video has started playing, on the page shown. */
    open fun onPlayerReady() {
    }

    /**
     * A live stream's page gets its live-stream and chat view models, on the stream's chat channel;
     * every page gets its product view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-null only for a live_stream video, so only those pages get live-stream and chat view
        // models.
        livestreamId?.let { id ->
            val chatRepository = ChatRepository(ServiceLocator.getChatService(FwSDK.chatUrl()), id)
            // The same chatRepository goes to ChatViewModel below, so both work on one chat
            // channel.
            livestreamViewModel = viewModel { LivestreamViewModel(feedId, index, playbackViewModel, videoViewModel, LivestreamRepositoryImpl(id), chatRepository) }
            chatViewModel = ViewModelProvider(this, ChatViewModelFactory(chatRepository))[ChatViewModel::class.java]
        }
        // Runs after the live-stream block so it sees livestreamViewModel, which stays null on
        // other pages.
        productViewModel = viewModel { ProductViewModel(videoViewModel, livestreamViewModel) }
    }

    /**
     * The factory ignores modelClass and returns whatever create builds; the provider keys the
     * model by T's class, so a model already stored for that class is returned without calling
     * create.
     */
    private inline fun <reified T : ViewModel> viewModel(crossinline create: () -> T): T =
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <M : ViewModel> create(modelClass: Class<M>): M = create() as M
        })[T::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        rootView = viewDataBinding?.root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val exoPlayer = SimpleExoPlayer.Builder(requireContext()).build()
        // With REPEAT_MODE_ONE the player never reaches STATE_ENDED, so completion is reported
        // only when looping is off.
        exoPlayer.repeatMode = if (PlayerSettings.looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        // A video without fileUrl throws here.
        exoPlayer.setMediaItem(MediaItem.fromUri(video.fileUrl!!))
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    FwSDK.videoEvent("video-complete", video)
                    NowPlayingDataModel.onVideoCompleted(index)
                }
            }
        })
        // Preparing now lets an off-screen page buffer; playback only starts in onResume or on
        // unpause.
        exoPlayer.prepare()
        player = exoPlayer
        playerView?.player = exoPlayer
        playerView?.setListener(this)

        // Only applies the launch default while no page has set mute yet, so a later page keeps
        // the user's choice.
        if (playbackViewModel.isMute.value == null && VideoPlayerProperties.launchPlayerWithMute) {
            playbackViewModel.setMute(true)
        }
        // Each page observes the shared value, so a toggle on one page changes the volume of every
        // page whose view is alive.
        playbackViewModel.isMute.observe(viewLifecycleOwner) { muted ->
            exoPlayer.volume = if (muted == true) 0f else 1f
            volumeButton?.isSelected = muted == true
        }
        volumeButton?.setOnClickListener { playbackViewModel.toggleMute() }
        videoViewModel.pause.observe(viewLifecycleOwner) { paused ->
            isUserPausedPlayback = paused
            // Unpausing plays only while resumed, so a page off screen stays silent.
            if (paused) exoPlayer.pause() else if (isResumed) exoPlayer.play()
        }
        videoViewModel.ctaViewTag.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                FwSDK.videoEvent("video-click-cta", video)
                // Without a ctaUrl the click is still reported but nothing opens.
                video.ctaUrl?.let { url ->
                    startActivity(Intent(requireContext(), FireworkWebClientActivity::class.java).putExtra("action_url", url))
                }
            }
        }
        observeProducts(view)
        // chatViewModel exists only for live-stream pages, so others never wire the chat views.
        chatViewModel?.let { observeChat(view, it) }
    }

    /** The product card shows the products' first image and opens the product drawer. */
    private fun observeProducts(view: View) {
        val products = productViewModel ?: return
        // The card is looked up by id and skipped when the layout has none.
        view.findViewById<View>(R.id.product_card)?.let { card ->
            card.setOnClickListener { products.showProductList(it) }
            products.productCardVisibility.observe(viewLifecycleOwner) { card.visibility = if (it) View.VISIBLE else View.GONE }
            products.productCardImageUrl.observe(viewLifecycleOwner) { url -> url?.let { loadProductImage(card, it) } }
        }
        // The list and detail events open the same drawer; only detail passes a product id.
        products.displayProductList.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { showProductList(null) }
        }
        products.displayProductDetail.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { showProductList(it.id) }
        }
    }

    /**
     * A null productId opens the drawer on the list rather than on one product.
     */
    private fun showProductList(productId: String?) {
        ProductListFragment(video).apply {
            arguments = bundleOf("feed_id" to feedId, "index" to index, "product_id" to productId)
        }.show(childFragmentManager, PRODUCT_LIST_TAG)
    }

    /**
     * A live stream's chat, shown when the stream has its chat on: its messages listed, the input
     * sent with the send button.
     */
    private fun observeChat(view: View, chat: ChatViewModel) {
        val adapter = ChatAdapter()
        val chatList = view.findViewById<RecyclerView>(R.id.chat_list)
        chatList?.let {
            // stackFromEnd keeps the newest messages at the bottom, next to the input.
            it.layoutManager = LinearLayoutManager(it.context).apply { stackFromEnd = true }
            it.adapter = adapter
        }
        val send = view.findViewById<View>(R.id.chat_send)
        livestreamViewModel?.enableChatFeature?.observe(viewLifecycleOwner) { enabled ->
            listOfNotNull(chatList, chatInputEditText, send).forEach { it.visibility = if (enabled) View.VISIBLE else View.GONE }
        }
        // The comparison stops loops: when chatText becomes null the input is cleared, and the
        // resulting empty text equals null.orEmpty(), so it is not written back.
        chatInputEditText?.doAfterTextChanged { text -> if (text.toString() != chat.chatText.value.orEmpty()) chat.setChatText(text.toString()) }
        // A null chatText clears the input.
        chat.chatText.observe(viewLifecycleOwner) { if (it == null) chatInputEditText?.text?.clear() }
        send?.setOnClickListener { chat.onSendClick(it) }
        // Messages are only observed when the video carries a stream and getMessages returns data.
        video.stream?.let { stream -> chat.getMessages(stream)?.observe(viewLifecycleOwner) { adapter.submitList(it) } }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning to a page counts another impression.
        FwSDK.videoEvent("video-impression", video)
        FwSDK.PlayerController.current = player
        FwSDK.nowPlayingDataModel.onNowPlaying(index, video.encodedId)
        // A user pause survives leaving and returning to the page.
        if (!isUserPausedPlayback) player?.play()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
        // Sent on every pause after the video has started, not just the first.
        if (started) FwSDK.videoEvent("video-session-end", video)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared only if still this page's player, so a newer page's current player is kept.
        if (FwSDK.PlayerController.current == player) FwSDK.PlayerController.current = null
        player?.release()
        player = null
    }

    /**
     * Called by VideoPlayerView the first time the attached player plays.
     */
    override fun onPlayerReady(player: Player) {
        if (!started) {
            started = true
            FwSDK.videoEvent("video-start", video)
        }
        onPlayerReady()
    }

    /** Tells the first quartile, the midpoint and the third quartile once each. */
    override fun onPlayerProgress(position: Long, player: Player) {
        // A zero or unknown (negative) duration would break the division, so progress is ignored
        // until it is known.
        if (player.duration <= 0) return
        // Duration 10000 and position 5200 give 20800 / 10000 = 2; the loop then sends
        // first-quartile and midpoint, catching up quartiles skipped by a seek.
        val reached = (position * 4 / player.duration).toInt()
        // Capped at 3 so the fourth quarter sends nothing; completion comes from STATE_ENDED.
        while (quartile < minOf(reached, 3)) {
            quartile++
            FwSDK.videoEvent(QUARTILE_EVENTS[quartile - 1], video)
        }
    }

    /**
     * Seeks change nothing here; quartiles already sent stay sent.
     */
    override fun onPlayerPositionChanged(position: Long, player: Player) {
    }

    private companion object {
        const val PRODUCT_LIST_TAG = "product_list"
        /**
         * Indexed by quartile - 1, so the count 1 to 3 picks each name in order.
         */
        val QUARTILE_EVENTS = listOf("video-first-quartile", "video-midpoint", "video-third-quartile")
    }
}
