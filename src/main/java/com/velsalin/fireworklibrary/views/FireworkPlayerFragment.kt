/*
 * Pages through a video feed in a ViewPager2 backed by a PlaybackAdapter, and fetches further
 * pages as the viewer moves ahead. Nothing plays until two LiveData flags are both true. loadFeed
 * sets one of them once it has created the embed instance, and onViewCreated sets the other. The
 * combined flag then subscribes to ad updates and either shows the feed's cached items or fetches
 * a page. Every page change, whether from a swipe, a tap, a navigation button or a completed
 * video, ends in setCurrentPosition. That method updates the adapter and the embed instance and
 * decides whether to fetch more. onPause parks playback through setCurrentPosition(-1), and
 * onResume restores the saved index.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import ads.AdType
import com.google.android.gms.ads.MobileAds
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.PlaybackActivity
import com.velsalin.fireworklibrary.PlaybackViewModel
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.adapters.PlaybackAdapter
import com.velsalin.fireworklibrary.databinding.FwFragmentFireworkPlayerBinding
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.FeedLayout
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.NowPlayingDataModel
import com.velsalin.fireworklibrary.models.VideoContentStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import session.SessionStore

/**
 * Coroutines launched here run on Main under parentJob, which onDestroy cancels, so delayed page
 * moves and pending feed fetches stop with the fragment.
 */
class FireworkPlayerFragment() : Fragment(), CoroutineScope{

    /**
     * Scoped to the host activity, so this view model instance is the one any other requester from
     * the same activity receives.
     */
    private val playbackViewModel by lazy {
        ViewModelProvider(requireActivity())[PlaybackViewModel::class.java]
    }

    /**
     * Index the pager jumps to when items first arrive; it is clamped to at least 0 before use.
     */
    var currentPos = 0
    /**
     * Time of the last handled tap; taps within 1000 ms of it are ignored, and
     * setupGestureDetector also stamps it, so the first second after setup ignores taps.
     */
    private var lastSingleTap = Long.MIN_VALUE
    /**
     * Int.MIN_VALUE means no page has been selected yet, which makes onPageSelected report "first"
     * navigation instead of next or prev.
     */
    var lastPosition = Int.MIN_VALUE
    /**
     * Example: with lastRequestIndex 0, reaching index 3 gives 3 - 0 > 2, so a fetch starts and
     * lastRequestIndex becomes 3.
     */
    var lastRequestIndex = 0 // last requested index for videos
    /**
     * Holds the previous lastRequestIndex so a failed or empty fetch can roll back; in the example
     * above, an error puts lastRequestIndex back to 0 and the next page change can retry.
     */
    var resetPosition = 0 // reset the lastRequestIndex
    /**
     * Written by savePlayingPosition in onPause and consumed by restorePlayback in onResume, which
     * then sets it to -1.
     */
    private var lastPlayingPosition = 0

    private var viewPager: ViewPager2? = null
    private var viewPagerContainer: FireworkViewPagerContainer? = null
    private var errorView: TextView? = null

    var embedInstance: EmbedInstance? = null
        private set
    private var rootView: View? = null
    private var disposable: Disposable? = null
    private var autoPlayDisposable: Disposable? = null

    /**
     * onDestroy removes every callback and message still queued on this main-thread handler.
     */
    val handler = Handler(Looper.getMainLooper())

    private var enableShare: Boolean = true
    private var enablePreroll: Boolean = false

    var videoFeed: AbstractVideoFeed? = null

    private var gestureDetector: GestureDetector? = null
    private var feedId = 0

    private var previousButton: ImageView? = null
    private var nextButton: ImageView? = null
    private var tooltipConstraintLayout: ConstraintLayout? = null

    /**
     * True only when accessibility and touch exploration are both on; it drives navigation button
     * visibility and VideoPlayerProperties.loop.
     */
    private var isTalkbakEnabled:Boolean = false

    private val parentJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    /**
     * Emits initialized && inflated; onAttach observes it and routes each value to onReadyChanged.
     */
    private val mediatorLiveData:MediatorLiveData<Boolean>
    private val initializedLiveData = MutableLiveData<Boolean>()
    private val inflatedLiveData = MutableLiveData<Boolean>()

    /**
     * The locals captured by both source lambdas keep the latest value of each flag, because each
     * source callback sees only its own value; null emissions are ignored.
     */
    init {
        var initialized = false
        var inflated = false
        mediatorLiveData = MediatorLiveData<Boolean>().apply {
            addSource(initializedLiveData){
                it?.let {
                    initialized = it
                    updateReadyState(this, initialized, inflated)
                }
            }
            addSource(inflatedLiveData){
                it?.let {
                    inflated = it
                    updateReadyState(this, initialized, inflated)
                }
            }
        }
    }


    /**
     * LiveData notifies observers on every assignment, even of an equal value, so a later
     * inflatedLiveData true after a new onViewCreated replays onReadyChanged.
     */
    private fun updateReadyState(d: MediatorLiveData<Boolean>, initialized: Boolean, inflated: Boolean) {
        d.value = initialized && inflated
    }

    /**
     * On true: subscribes to ads, then loads items the feed already holds, or fetches a page when
     * it holds none. A false value does nothing.
     */
    private fun onReadyChanged(b: Boolean?) {
        b?.let {
            if(b){
                subscribeToAds()
                val items = videoFeed?.feedItems
                if( items != null && items.isNotEmpty()) {
                    adapter.setItems(items)
                    currentPos = max(0, currentPos)
                    // The 48 ms delay lets the freshly set adapter items settle before the pager
                    // moves. Index 0 is also handled directly, because setCurrentItem(0) does not
                    // change the page when the pager is already there.
                    launch {
                        delay(48)
                        viewPager?.setCurrentItem(currentPos, false)
                        if (currentPos == 0){
                            setCurrentPosition(currentPos)
                        }
                    }
                } else {
                    setLiveFeed()
                }
            }
        }
    }

    /**
     * Created on first use with the child fragment manager and the fragment's own lifecycle rather
     * than the view's, so it outlives view recreation; onDestroyView clears it.
     */
    val adapter: PlaybackAdapter by lazy {
        PlaybackAdapter(
            childFragmentManager,
            lifecycle)
    }

    /**
     * Advances only if the pager still shows the page whose video completed, so a late completion
     * from a page the viewer already left does not skip ahead. The view model index is updated
     * before the animated move.
     */
    private fun autoPlayNext(pager: ViewPager2, position: Int?) {
        if (activity?.isDestroyed == false && activity?.isFinishing == false) {
            val current = pager.currentItem
            if (position != null && current == position) {
                playbackViewModel.setCurrentIndex(pager.currentItem.plus(1))
                pager.setCurrentItem(pager.currentItem.plus(1), true)
            }
        }
    }

    /**
     * Returns silently when the view has not been created yet and subscribes only when
     * autoPlayOnComplete is set; onDestroy disposes the subscription.
     */
    private fun setupAutoPlay() {
        val pager = this.viewPager ?: return
        if (VideoPlayerProperties.autoPlayOnComplete) {
            autoPlayDisposable = NowPlayingDataModel.getVideoCompleted()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    autoPlayNext(pager, it)
                }
        }
    }

    /**
     * Splits the screen width in thirds: a tap in the left third goes back and a tap anywhere else
     * goes forward. Example: at a width of 1080 px, prevArea is 360, so x = 500 goes to the next
     * page and x = 200 to the previous one. The split falls back to 500 px when there is no
     * context.
     */
    fun setupGestureDetector(){
        val screenWidth = context?.resources?.displayMetrics?.widthPixels
        val prevArea = screenWidth?.let{it/3} ?: 500
        lastSingleTap = System.currentTimeMillis()
        val pagerRef = this.viewPager
        gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

                //If any of the tool tip layout is Visible,on touching anywhere on screen tool tip will disappear
                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    if ((System.currentTimeMillis() - lastSingleTap) < 1000){
                        return false
                    }
                    // A tap while the tooltip is showing only hides it and does not navigate.
                    if (tooltipConstraintLayout?.visibility == View.VISIBLE) {
                        tooltipConstraintLayout?.visibility = View.GONE
                    } else {
                        e?.let {
                            val x = e.x
                            embedInstance?.setPlayTrigger("clickplay")
                            if (x.roundToInt() > prevArea) {
                                pagerRef?.setCurrentItem(pagerRef.currentItem.inc(), true)
                            } else {
                                pagerRef?.setCurrentItem(pagerRef.currentItem.dec(), true)
                            }
                            lastSingleTap = System.currentTimeMillis()
                        }
                    }

                    return false
                }
            })
    }

    fun isTalkbackEnabled():Boolean {
        return isTalkbakEnabled
    }

    /**
     * True when the viewer is more than two pages past the last request, or on the final item.
     * Example: lastRequestAt 5 with position 8 gives 3 > 2, which is true, and position 7 gives
     * false unless 7 is the last index. Moving backwards gives a negative difference and so is
     * false except on the last item.
     */
    fun shouldRequestMore(position:Int, lastRequestAt: Int, adapter: PlaybackAdapter):Boolean{
        return (position - lastRequestAt) > 2 || position == adapter.items.size - 1
    }

    /**
     * While the tooltip is visible, a click only hides it. Otherwise nextButton moves forward and
     * any other view moves back.
     */
    fun onNavigationClick(view: View) {
        val pager = this.viewPager
        pager?.let {
            if (tooltipConstraintLayout?.visibility == View.VISIBLE) {
                tooltipConstraintLayout?.visibility = View.GONE
                return
            }
            embedInstance?.setPlayTrigger("clickplay")

            if (view == nextButton){
                pager.setCurrentItem(pager.currentItem.inc(), true)
            } else {
                pager.setCurrentItem(pager.currentItem.dec(), true)
            }
        }
    }

    /**
     * A negative position pauses the player and returns, which is how savePlayingPosition parks
     * playback. With no items, the host activity is asked to finish. A position at or past the end
     * wraps to 0, for example 7 with 7 items becomes 0.
     */
    fun setCurrentPosition(position: Int) {
        if (position < 0) {
            FwSDK.getPlayerController().pause()
            return
        }
        if (adapter.items.isEmpty()) {
            requireActivity().finish()
        }
        var current = position
        if (position >= adapter.items.size) {
            current = 0
        }
        adapter.setCurrentIndex(current)

        if (adapter.items.size > current) {
            embedInstance?.setCurrentVideo(current, adapter.items[current])
        }
        // setLiveFeed only launches on Main, and its body runs after this call returns, so
        // resetPosition and lastRequestIndex are already updated when the fetch result arrives.
        if (shouldRequestMore(current, lastRequestIndex, adapter)){
            setLiveFeed()
            resetPosition = lastRequestIndex
            lastRequestIndex = current
        }
    }

    fun trackDismiss() {
        trackVideoEvent("video_player:dismiss", adapter.getCurrentIndex())
    }

    /**
     * Stores the adapter's index before pausing, because restorePlayback replays it through
     * setCurrentPosition.
     */
    fun savePlayingPosition() {
        lastPlayingPosition = adapter.getCurrentIndex()
        setCurrentPosition(-1)
    }

    /**
     * Positions outside the adapter's items are dropped without tracking. For a dismiss,
     * dismiss_action is click_x when a close action was recorded and back otherwise, and the close
     * action is then cleared so the next dismiss defaults to back.
     */
    fun trackVideoEvent(event: String, position: Int) {
        if (position >= 0 && adapter.items.size > position) {
            val jsonObj = JSONObject()
            jsonObj.put("_video_id", adapter.items[position].id)
            jsonObj.put("variant", adapter.items[position].variant ?: "")
            jsonObj.put("oauth_app_uid", FwSDK.getOauthAppUid())
            jsonObj.put("app_context_type", "embed_player")
            jsonObj.put("context", embedInstance?.getTrackingContext())
            if (event == "video_player:dismiss") {
                if (embedInstance?.getCloseAction().isNullOrEmpty()) {
                    jsonObj.put("dismiss_action", "back")
                } else {
                    jsonObj.put("dismiss_action", "click_x")
                }
                embedInstance?.setCloseAction("")
            }
            FwSDK.trackEvent(event, embedInstance, jsonObj)
        }
    }

    fun setEnablePreroll(enable: Boolean) {
        enablePreroll = enable
    }

    /**
     * A Feed result supplies items. Error, FeedOver and any other result roll lastRequestIndex
     * back to resetPosition so a later page change asks again. FeedOver also marks the adapter and
     * the view model as exhausted.
     */
    fun setLiveFeed() {
        // The page is fetched off the main thread by the feed's repository; its result is shown here, on Main.
        launch {
            videoFeed?.let { feed ->
                val result = feed.fetchFeed(2)
                val fetchedVideos = result?.let {
                    when (it) {
                        is FeedResult.Feed -> {
                            playbackViewModel.setFeedSize(it.items.size)
                            it.items
                        }
                        is FeedResult.Error -> {
                            FwSDK.updateContentStatus(
                                VideoContentStatus.LoadingContentFailed,
                                adapter.items.size.toString()
                            )
                            lastRequestIndex = resetPosition
                            null
                        }
                        is FeedResult.FeedOver -> {
                            adapter.setFeedOver(true)
                            lastRequestIndex = resetPosition
                            playbackViewModel.setFeedOver(true)
                            null
                        }
                        else -> {
                            lastRequestIndex = resetPosition
                            null
                        }
                    }
                }
                // A non-empty adapter gets the page appended. An empty one takes it as its first
                // page and positions the pager without the delay that onReadyChanged uses.
                fetchedVideos?.let { lVideos ->
                    if(adapter.items.size > 0) {
                        adapter.appendItems(ArrayList(lVideos))
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.setItems(lVideos)
                        currentPos = max(0, currentPos)
                        viewPager?.setCurrentItem(currentPos, false)
                        setCurrentPosition(currentPos)
                    }
                    FwSDK.updateContentStatus(
                        VideoContentStatus.ContentLoaded,
                        lVideos.size.toString()
                    )
                }
            }
        }
    }

    /**
     * Bound to the fragment's lifecycle, so onReadyChanged runs only while the fragment is at
     * least started, and emissions made earlier are delivered then.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mediatorLiveData.observe(this){
            onReadyChanged(it)
        }
    }

    /**
     * Cleared by loadFeed; onDestroy ends the embed session only while this is still true.
     */
    private var destroySession = true
    /**
     * The embed instance is created only on the first call; later calls replace feedId and
     * videoFeed but keep that instance. With parentFeedId above -1 the factory's feed must be a
     * PlaylistVideoFeed, since the cast otherwise throws ClassCastException.
     */
    fun loadFeed(feedId: Int, parentFeedId: Int? = null, feedLayout: FeedLayout = FeedLayout.HORIZONTAL) {
        destroySession = false
        this.feedId = feedId
        videoFeed = FeedFactory.getFeed(feedId)
        playbackViewModel.setFeedSize(videoFeed?.itemCount ?: 0)
        playbackViewModel.setStoryBlockEnbled(feedLayout)
        if (embedInstance == null) {
            val instance = FwSDK.createEmbedInstance(feedId, parentFeedId)
            if (parentFeedId != null && parentFeedId > -1) {
                instance.setFeedType(FeedType.PLAYLIST_GROUP.getFeedType())
                instance.setPlaylistId((videoFeed as PlaylistVideoFeed).playlistId)
                instance.setChannelId((videoFeed as PlaylistVideoFeed).channelId)
                videoFeed?.let {
                    instance.setVideoFeed(it)
                }
            }
            adapter.setEmbedInstance(instance)
            adapter.setFeedId(feedId)
            // Uses currentPos before any page has been selected, so preroll is decided for the
            // starting index.
            setEnablePreroll(adapter.isPrerollEnabled(currentPos))
            errorView?.visibility = View.GONE
            embedInstance = instance
            // embedInstance is assigned first because this assignment can run onReadyChanged right
            // away, and subscribeToAds reads the instance.
            initializedLiveData.value = true

            updateAccessibilityState()
            setupAutoPlay()
            instance.setPageIndex(0)
            instance.setPageOffset(0)
        }
        context?.let {
            // MobileAds is initialized only when the app manifest carries the ads application id
            // meta-data key.
            val appInfo = it.packageManager.getApplicationInfo(it.packageName, PackageManager.GET_META_DATA)
            val ads = appInfo.metaData?.get("com.google.android.gms.ads.APPLICATION_ID") != null
            if (ads) {
                MobileAds.initialize(it)
            }
        }
    }

    /**
     * Restart playing the video paused by [savePlayingPosition]
     */
    fun restorePlayback() {
        // Reattaches the adapter when the pager has none, then does nothing more while there are
        // no items.
        if (viewPager?.adapter == null) {
            viewPager?.adapter = adapter
        }
        if (adapter.items.size <= 0) {
            return
        }
        setCurrentPosition(lastPlayingPosition)
        lastPlayingPosition = -1

        // latestVolumeState true forces muted and false forces unmuted; null leaves the current
        // mute state as it is.
        val latestVolumeState = VideoPlayerProperties.latestVolumeState
        if (latestVolumeState == true) {
            if (playbackViewModel.isMute.value != true) {
                playbackViewModel.toggleMute()
            }
        } else if (VideoPlayerProperties.latestVolumeState == false && playbackViewModel.isMute.value == true) {
            playbackViewModel.toggleMute()
        }
    }

    /**
     * Screen orientation 1 from FwSDK selects landscape, and every other value selects portrait.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (FwSDK.getScreenOrientation() == 1) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * The superclass receives null rather than the saved bundle. The feed id is taken from
     * arguments first, then saved state, then the current field. Example: saved 4 with an argument
     * of 9 gives 9, and saved 4 with no argument gives 4.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        retainInstance = false

        val savedFeedId = savedInstanceState?.getInt("feed_id", feedId) ?: feedId
        feedId = savedFeedId
        val bundle = arguments
        if (bundle != null) {
            feedId = bundle.getInt("feed_id", savedFeedId)
        }
        // The two-argument getColor exists from API 23, and older devices use the single-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.window?.setBackgroundDrawable(
                ColorDrawable(resources.getColor(android.R.color.transparent, null))
            )
        } else {
            activity?.window?.setBackgroundDrawable(
                ColorDrawable(resources.getColor(android.R.color.transparent)))
        }

        // Ignored in the STORYBLOCK layout, and it finishes the activity only when the host is a
        // PlaybackActivity.
        playbackViewModel.closePlayer.observe(this) {
            if (it && feedLayout != FeedLayout.STORYBLOCK) {
                if (requireActivity() is PlaybackActivity) {
                    requireActivity().finish()
                }

            }
        }

    }

    var feedLayout = FeedLayout.HORIZONTAL
    /**
     * The pager is the one held inside FireworkViewPagerContainer. The binding receives this
     * fragment both as fragment and as handler.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FwFragmentFireworkPlayerBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fw_fragment_firework_player,
            container,
            false
        )
        rootView = binding.root
        rootView?.run {
            errorView = findViewById(R.id.error_view)
            viewPagerContainer = findViewById(R.id.view_pager)
            viewPager = viewPagerContainer?.viewPager
            tooltipConstraintLayout = findViewById(R.id.tooltipLayout)
            previousButton = findViewById(R.id.previous_button)
            nextButton = findViewById(R.id.next_button)
        }
        binding.playbackViewModel = playbackViewModel
        binding.fragment = this
        binding.handler = this
        binding.executePendingBindings()
        return rootView
    }

    /**
     * Pending handler work, both Rx subscriptions and all coroutines stop here, so a delayed
     * setCurrentPosition or a fetch result cannot reach a destroyed fragment.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        if (destroySession) {
            embedInstance?.endSession(feedId)
        }
        autoPlayDisposable?.dispose()
        disposable?.dispose()
        parentJob.takeIf { !it.isCancelled }?.cancel()
        super.onDestroy()

    }

    /**
     * Detaches and clears the adapter and empties the dismissed video ids, so handleAdModel no
     * longer treats earlier dismissals as dismissed.
     */
    override fun onDestroyView() {
        errorView = null
        rootView = null
        viewPager?.setOnTouchListener(null)
        viewPager?.adapter = null
        adapter.clear()
        embedInstance?.getDismissedVideoIds()?.clear()
        SessionStore.setCurrent(null)
        super.onDestroyView()
    }

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        val typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.FireworkFeed
        )
        typedArray.recycle()
    }

    /**
     * Paired with onResume: the index saved here is the one restorePlayback selects again.
     */
    override fun onPause() {
        super.onPause()
        savePlayingPosition()
    }

    override fun onResume() {
        super.onResume()
        restorePlayback()
    }

    /**
     * Writes current_position and feed_id; onCreate reads back only feed_id.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("current_position", adapter.getCurrentIndex())
        outState.putInt("feed_id", feedId)
    }

    /**
     * Saving is disabled on the container so the pager does not restore its own state. An
     * offscreen limit of 1 keeps one neighbour on each side alive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewPagerContainer?.setSaveEnabled(false)
        viewPagerContainer?.setPagingEnabled(true)
        viewPager?.offscreenPageLimit = 1
        viewPager?.adapter = adapter

        viewPager?.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    run {
                        // With TalkBack on, the previous button hides on the first page and the
                        // next button hides on the last.
                        if(isTalkbackEnabled()){
                            position.let {
                                if (it == 0) {
                                    previousButton?.visibility = View.GONE
                                } else {
                                    previousButton?.visibility = View.VISIBLE
                                }
                                if (it == adapter.itemCount - 1) {
                                    nextButton?.visibility = View.GONE
                                } else {
                                    nextButton?.visibility = View.VISIBLE
                                }
                            }
                        }
                        // Events are tracked for the page being left, so a move from 2 to 3 sends
                        // next_video for index 2.
                        if (lastPosition != Int.MIN_VALUE) {
                            if (position > lastPosition) {
                                embedInstance?.setNavigation("next")
                                trackVideoEvent("video_player:next_video", lastPosition)
                                embedInstance?.onVideoAdvanced()
                            } else {
                                embedInstance?.setNavigation("prev")
                                trackVideoEvent("video_player:previous_video", lastPosition)
                            }
                        } else {
                            embedInstance?.onVideoAdvanced()
                            embedInstance?.setNavigation("first")
                        }
                        embedInstance?.setPlayTrigger("swipeplay")
                        lastPosition = position
                        embedInstance?.setPosition(position)
                        // Every selection queues its own delayed setCurrentPosition, so quick
                        // swipes each run one after 100 ms.
                        launch {
                            delay(100)
                            setCurrentPosition(position)
                        }
                    }
                }
            })
        // Second half of the ready gate; with loadFeed already done, this starts playback.
        inflatedLiveData.value = true

        // The tooltip flag lives in default shared preferences, and once displayToolTip emits it
        // is stored as true so later sessions skip the tooltip.
        playbackViewModel.setTooltipAlreadyDisplayed(PreferenceManager
            .getDefaultSharedPreferences(context).getBoolean("has_displayed_tooltip", false))

        playbackViewModel.displayToolTip.observe(viewLifecycleOwner) {
            PreferenceManager.getDefaultSharedPreferences(context).edit {
                putBoolean("has_displayed_tooltip", true)
            }
        }

        setupGestureDetector()

        viewPager?.let { v ->
            val child = v.getChildAt(v.currentItem)

            child?.setOnTouchListener{ view: View, motionEvent: MotionEvent ->
                onViewPagerTouch(view, motionEvent)
            }
        }

        playbackViewModel.swipeEnabled.observe(viewLifecycleOwner){
            onSwipeEnabledChanged(it)
        }

        playbackViewModel.detailViewShown.observe(viewLifecycleOwner){
            onDetailViewShown(it)
        }
    }

    /**
     * Feeds every touch to the gesture detector and returns false, so the pager still receives the
     * touch for swiping.
     */
    private fun onViewPagerTouch(v: View, event: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(event)
        return false
    }

    private fun onDetailViewShown(detailViewShown: Boolean){
        updateButtonAccessibility(detailViewShown)
    }

    /**
     * While the detail view is shown, both navigation buttons are hidden from accessibility
     * services.
     */
    private fun updateButtonAccessibility(detailViewShown: Boolean){
        if(detailViewShown){
            nextButton?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            previousButton?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            nextButton?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            previousButton?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    private fun onSwipeEnabledChanged(enabled:Boolean){
        viewPagerContainer?.setSwipeEnabled(enabled)
    }

    /**
     * Disposes the previous subscription first, so replays of onReadyChanged do not stack
     * handlers. With no embed instance, disposable becomes null.
     */
    fun subscribeToAds() {
        disposable?.dispose()
        disposable = embedInstance?.getAdUpdates()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe{ handleAdModel(it) }
    }

    /**
     * For a video ad, a missing ad config counts as dismiss not respected, so the ad is always
     * set. Otherwise it is set only if its id was not dismissed, and a dismissed id disables video
     * ads on the instance. Any other ad type is added to the adapter.
     */
    private fun handleAdModel(it: AdModel) {
        when (it.adType) {
            AdType.VIDEO_AD -> {
                val video = FwSDK.getVideoAd()
                video?.let { v ->
                    val alwaysShow = !(embedInstance?.getAdConfig()?.isDismissRespected() ?: false)
                    val videoDismissed = embedInstance?.getDismissedVideoIds()?.contains(v.id) == true
                    if (alwaysShow) {
                        adapter.setVideo(v)
                    } else if (!videoDismissed){
                        adapter.setVideo(v)
                    } else {
                        embedInstance?.setVideoAdEnabled(false)
                    }
                }
            }
            else -> {
                adapter.addAd(it)
            }
        }
    }

    /**
     * VideoPlayerProperties.loop follows the TalkBack state, so looping switches on whenever touch
     * exploration is active.
     */
    fun updateAccessibilityState(){
        val onscreenReader = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val accessibilityEnabled = onscreenReader.isEnabled
        val talkbackEnabled = onscreenReader.isTouchExplorationEnabled
        isTalkbakEnabled = accessibilityEnabled && talkbackEnabled
        VideoPlayerProperties.loop = isTalkbakEnabled
    }
}
