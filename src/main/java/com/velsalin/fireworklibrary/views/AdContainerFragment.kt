/*
 * Shows one ad slot as a two-page ViewPager2 whose pages come from an AdPagerAdapter built lazily
 * from the values given to configure, so configure has to run before the view is created. Once the
 * view exists, it reacts to FwSDK's now-playing events. When this slot's video becomes current, it
 * may swap that video's encodedId for the ad video's, rewind the embed and mark the slot
 * displayed; a later event naming another id moves the pager to page 1. Taps become page steps
 * through a GestureDetector, and selecting page 1 locks swiping. Rx subscriptions share one
 * CompositeDisposable that is cleared in onDestroy.
 */
package com.velsalin.fireworklibrary.views

import ads.AdType
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.adapters.AdPagerAdapter
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.NowPlayingDataModel.Event
import com.velsalin.fireworklibrary.models.NowPlayingDataModel
import com.velsalin.fireworklibrary.models.Video
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.json.JSONObject

internal class AdContainerFragment : Fragment(), CoroutineScope, ImaViewFragment.SkipImaListener {
    /**
     * Ad events are acted on only while this is 0, and a value of 1 opens the pager on page 1.
     */
    var direction: Int = 0
        private set
    var videoPos: Int = 0
        private set
    var video: Video? = null
        private set
    var embedInstance: EmbedInstance? = null
        private set
    var currentAd: AdModel? = null
        private set
    var adVideo: Video? = null
        private set
    /**
     * Set by the first matching event handled with direction 0; after that, matching events
     * restore ids or rewind instead.
     */
    var displayed = false
    private val disposables = CompositeDisposable()
    private var eventDisposable: Disposable? = null
    private var nowPlayingDisposable: Disposable? = null
    private var touchTarget: View? = null
    private var gestureDetector: GestureDetector? = null
    var viewPagerContainer: FireworkViewPagerContainer? = null
        private set
    private var nowPlayingDataModel: NowPlayingDataModel? = null
    private var rootView: View? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keeps the video's own encodedId while it is replaced by the ad video's id, so the next
     * matching event can put it back.
     */
    var nextVideoEncodedId: String? = null

    /**
     * Override getCoroutineContext to provide the desired dispatcher. Dispatchers.Main is the typical choice for UI updates.
     */
    private val parentJob: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    /**
     * Built on first access only, from whatever configure has set by then; if video is still null
     * it stays null, and the same adapter is reattached when the view is recreated.
     */
    val adapter: AdPagerAdapter? by lazy {
        val video = this.video
        if (video != null)
            AdPagerAdapter(this,this, videoPos,video,embedInstance,currentAd,adVideo, childFragmentManager, lifecycle)
        else
            null
    }

    private fun onAdEvent(fragment: AdContainerFragment, event: Event) {
        // After the swap below, video.encodedId equals the ad video's id, so later events naming
        // the ad video also match here.
        if (event.data == fragment.video?.encodedId ) {
            if (fragment.direction == 0) {
                if (fragment.currentAd?.adType == AdType.VIDEO_AD && !fragment.displayed) {
                    fragment.nextVideoEncodedId = fragment.video?.encodedId
                    fragment.video?.apply {
                        // Mutates the Video passed to configure; it falls back to the video's own
                        // id, then to an empty string, when the ad video has no id.
                        encodedId = fragment.adVideo?.encodedId ?: fragment.video?.encodedId ?: ""
                    }
                    FwSDK.nowPlayingDataModel.nowPlayingVideoId = fragment.adVideo?.encodedId ?: ""
                    fragment.adVideo?.encodedId?.also { adVideoId ->
                        fragment.embedInstance?.videoIds?.add(adVideoId)
                    }
                } else if (fragment.currentAd?.adType == AdType.VIDEO_AD && fragment.displayed) {
                    // A second match on a displayed video ad restores the saved id, or an empty
                    // string if none was saved, and restarts the embed at 0.
                    fragment.video?.apply {
                        encodedId = fragment.nextVideoEncodedId ?: ""
                    }
                    fragment.embedInstance?.let { embedInstance ->
                        embedInstance.seekTo(0)
                    }
                } else if (
                    !fragment.displayed
                    && (fragment.currentAd?.adType == AdType.NATIVE_AD ||
                            fragment.currentAd?.adType == AdType.REWARDED_AD)
                ) {
                    fragment.embedInstance?.let { embedInstance ->
                        embedInstance.seekTo(0)
                    }
                }
                // Set for every matching event with direction 0, whatever the ad type, so each
                // not-displayed branch above runs only once.
                fragment.displayed = true
            }
        } else {
            // An event for another id after display moves to page 1 and detaches the tap listener,
            // so taps no longer step pages.
            if (fragment.displayed && fragment.direction == 0) {
                fragment.adapter?.showPage(1)
                fragment.adapter?.notifyDataSetChanged()
                fragment.touchTarget?.setOnTouchListener(null)
            }
        }

        // If nowPlayingDataModel is not set yet, subscribeNowPlaying stores null here, and the
        // check is tried again on the next event.
        if (fragment.currentAd?.adType == AdType.REWARDED_AD && fragment.nowPlayingDisposable == null) {
            // Subscribes once; released in onDestroy.
            fragment.subscribeNowPlaying()
        }

        // Logged when this slot's video becomes current and its ad is not a video ad.
        if (event.data == fragment.video?.encodedId && fragment.currentAd?.adType != AdType.VIDEO_AD) {
            (JSONObject()).apply {
                put("app_context_type", "embed_player")
                put("context", fragment.embedInstance?.embedContext)
                // "unknown" when no video is set.
                put("before_video", fragment.video?.encodedId ?: "unknown")
            }.also { payload ->
                FwSDK.logEventWithObject(
                    "ad:admob_native_displayed", fragment.embedInstance, payload
                )
            }
        }
    }

    private fun onGestureTouch(
        fragment: AdContainerFragment,
        view: View,
        event: MotionEvent
    ): Boolean {
        // Returning false leaves the touch unconsumed, so the view still receives it while the
        // detector only watches.
        fragment.gestureDetector?.onTouchEvent(event)
        return false
    }

    fun disableSwipe() {
        viewPagerContainer?.setSwipeEnabled(false)
    }

    override fun onSkipAd() {
        viewPagerContainer?.viewPager?.setCurrentItem(1,true)
    }

    /**
     * Every emission, whatever its value, moves the pager to page 1 unless the activity is gone;
     * nothing is subscribed while nowPlayingDataModel is null.
     */
    fun subscribeNowPlaying() {
        val d: Disposable? =
            nowPlayingDataModel?.playingIdObservable?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { integer: Int ->
                    val activity = activity
                    // Comparing with false also rejects a null activity, as happens when the
                    // fragment is detached.
                    if (activity?.isDestroyed == false && activity?.isFinishing == false) {
                        viewPagerContainer?.viewPager?.setCurrentItem(1, true)
                    }
                }
        nowPlayingDisposable = d
        if (d != null)
            disposables.add(d)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fw_fragment_ad_container, container, false)
        return rootView
    }

    override fun onDestroy() {
        nowPlayingDataModel = null
        handler.removeCallbacksAndMessages(null)
        // Clearing the composite disposes every remaining subscription, including the rewarded-ad
        // one.
        disposables.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // CompositeDisposable.remove also disposes the subscription, so a recreated view
        // subscribes afresh in onViewCreated without receiving events twice.
        eventDisposable?.let { disposables.remove(it) }
        eventDisposable = null
        touchTarget = null
        // Unhooks the lazily built adapter, which lives as long as the fragment, from the pager of
        // the view being destroyed.
        viewPagerContainer?.viewPager?.adapter = null
        viewPagerContainer = null
        rootView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView is assigned in onCreateView, which runs before this method.
        viewPagerContainer = rootView?.findViewById(R.id.ad_view_pager)
        nowPlayingDataModel = FwSDK.nowPlayingDataModel
        // Keeps pages within one step of the current one alive, which covers both pages of this
        // slot.
        viewPagerContainer?.viewPager?.offscreenPageLimit = 1

        viewPagerContainer?.viewPager?.adapter = adapter
        viewPagerContainer?.viewPager?.adapter?.notifyDataSetChanged()
        if (direction == 1) {
            viewPagerContainer?.viewPager?.setCurrentItem(1)
        }

        // event listener
        viewPagerContainer?.viewPager?.let { pager ->
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                private fun updateNowPlaying(fragment: AdContainerFragment) {
                    FwSDK.nowPlayingDataModel.nowPlayingVideoId = fragment.video?.encodedId ?: ""
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
                override fun onPageSelected(position: Int) {
                    // Only in direction 0 does reaching page 1 lock swiping and, 50 ms later on
                    // the pager's handler, publish this slot's current video id as now playing.
                    if (direction == 0 && position == 1) {
                        viewPagerContainer?.setSwipeEnabled(false)
                        val handler = pager.handler
                        handler.postDelayed( { updateNowPlaying(this@AdContainerFragment) }, 50)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }

        // No observeOn is applied here, so onAdEvent runs on whatever thread the event observable
        // emits on.
        FwSDK.nowPlayingDataModel.eventObservable.subscribe { event ->
            onAdEvent(this, event)
        }.also { disposable ->
            eventDisposable = disposable
            disposables.add(disposable)
        }

        initGesture()
        // Taps reach the gesture detector only through this child's touch listener.
        touchTarget = viewPagerContainer?.viewPager?.getChildAt(  viewPagerContainer?.viewPager?.currentItem ?: 0)
        touchTarget?.setOnTouchListener { view, event ->
            onGestureTouch(this, view, event)
        }
    }

    private fun initGesture() {
        val displayMetrics = context?.resources?.displayMetrics
        val screenWidth = displayMetrics?.widthPixels
        // width of the left tap area; 500 when the screen width is unknown
        val prevArea = if (screenWidth == null) 500 else screenWidth / 3
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(event: MotionEvent?): Boolean {
                event?.let {
                    val x = it.x.roundToInt()
                    // With a 1080-pixel-wide screen prevArea is 360, so a tap at x 400 steps
                    // forward and a tap at x 300 steps back.
                    if (x > prevArea) {
                        // tap on right side
                        viewPagerContainer?.viewPager?.setCurrentItem((viewPagerContainer?.viewPager?.currentItem ?: 0) + 1, true)
                    } else {
                        // tap on left side
                        viewPagerContainer?.viewPager?.setCurrentItem(viewPagerContainer?.viewPager?.currentItem?.minus(1) ?: 0, true)
                    }
                }

                return false
            }
        })
    }

    /**
     * Only stores values; they take effect only if this runs before adapter is first read, because
     * the lazy adapter captures them once.
     */
    fun configure(
        direction: Int,
        videoPos: Int,
        video: Video,
        embedInstance: EmbedInstance?,
        currentAd: AdModel?,
        adVideo: Video?
    ) {
        this.direction = direction
        this.videoPos = videoPos
        this.video = video
        this.embedInstance = embedInstance
        this.currentAd = currentAd
        this.adVideo = adVideo
    }

}
