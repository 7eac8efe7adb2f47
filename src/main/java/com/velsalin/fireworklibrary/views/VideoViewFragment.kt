/*
 * Builds and runs one video page: binds the video and its view models to the layout, collects view
 * references, and sizes and plays a reveal animation for the call-to-action (CTA). onCreateView
 * binds the data and looks up the views. onViewCreated adds a one-shot layout listener that
 * measures the page and sets animatedHeight. onPlayerReady posts showCtaViews, which picks the CTA
 * text and starts the reveal AnimatorSet. onDestroyView cancels pending posts, listeners and
 * animators, and clears the ad and the binding's fragment reference.
 */
package com.velsalin.fireworklibrary.views

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.children

import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoFeedProperties
import com.velsalin.fireworklibrary.databinding.FwPlaybackItemVideoFitBinding

class VideoViewFragment : BaseVideoViewFragment<FwPlaybackItemVideoFitBinding>() {

    /**
     * Kept in a field so both onCtaLayoutReady and onDestroyView can remove the same listener
     * instance from the root view.
     */
    private var ctaOnLayoutChangeListener: View.OnLayoutChangeListener? = null
    private var descriptionContainer: View? = null

    override fun getLayoutId() = R.layout.fw_playback_item_video_fit

    override fun onPlayerReady() {
        // The CTA is shown when playback becomes ready, unless the user has paused it.
        if (!isUserPausedPlayback) {
            scheduleCtaUpdate()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewDataBinding?.properties = video
        viewDataBinding?.index = index
        viewDataBinding?.videoFeedProperties = VideoFeedProperties.current
        viewDataBinding?.fragment = this

        // Applies the bound values now rather than on the next frame, so the views found below
        // already hold them.
        viewDataBinding?.executePendingBindings()

        rootView?.apply {
            playerView = findViewById(R.id.player_view)
            cta = findViewById(R.id.cta)
            animatedContainer = findViewById(R.id.animated_container)
            descriptionContainer = findViewById(R.id.description_container)
            colorful = findViewById(R.id.colorful)
            light = findViewById(R.id.light)
            bannerContainer = findViewById(R.id.ad_parent_layout)
            captionView = findViewById(R.id.caption)
            revealContainer = findViewById(R.id.reveal_container)
            shareView = findViewById(R.id.share)
            detailInfoLayout = findViewById(R.id.detailInfoLayout)
            volumeButton = findViewById(R.id.volume)
            videoToolsPauseBtn = findViewById(R.id.video_pause)
            emojiGridView = findViewById(R.id.video_chat_emoji)
            chatInputEditText = findViewById(R.id.chat_input)
            starView = findViewById(R.id.live_heart)
            extendToPlayer = findViewById(R.id.extend_to_player)
            backBtn = findViewById(R.id.back_button)
            playerBottomGradient = findViewById(R.id.player_bottom_gradient)
            playerContainerView = findViewById(R.id.outer_parent_layout)
        }

        // Outline clipping exists only from API 21, so older devices show the player without the
        // outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playerView?.outlineProvider = VideoViewOutlineProvider()
            playerView?.clipToOutline = true
        }

        return viewDataBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the banner tree depth-first before the ad view is destroyed.
        removeAllViewsRecursively(bannerContainer)
        adView?.clearAnimation()
        adView?.destroy()
        adView = null
        // Drops any showCtaViews runnable posted by scheduleCtaUpdate that has not run yet, so it
        // cannot touch views of a destroyed page.
        handler?.removeCallbacksAndMessages(null)
        // The layout listener is removed here too, for the case where no layout pass ran before
        // the view was destroyed.
        rootView?.removeOnLayoutChangeListener(ctaOnLayoutChangeListener)
        viewDataBinding?.fragment = null
        // Cancelling and stripping the update listeners stops animator callbacks from reaching
        // views that are gone.
        animatorSet?.cancel()
        slideAnimator?.removeAllUpdateListeners()
        alphaAnimator?.removeAllUpdateListeners()
        playerView?.setListener(null)
        rootView = null
        revealDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView?.run rv@{
            cta?.run {
                // The listener removes itself on its first call, so it runs once, after the page's
                // first layout, when the view heights are no longer zero. It listens to the page
                // itself: a page the pager lays out while scrolling gets no window-wide layout pass.
                ctaOnLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> onCtaLayoutReady(this@VideoViewFragment, this, this@rv) }.also {
                    this@rv.addOnLayoutChangeListener(it)
                }
            }
        }

        viewDataBinding?.videoViewModel = videoViewModel
        // Livestream and chat models are bound only for a livestream page.
        if (livestreamId != null) {
            viewDataBinding?.livestreamViewModel = livestreamViewModel
            viewDataBinding?.chatViewModel = chatViewModel
        }
        viewDataBinding?.productViewModel = productViewModel
        // Lets LiveData used in the layout bindings update the views while this fragment is
        // active.
        viewDataBinding?.lifecycleOwner = this
        viewDataBinding?.executePendingBindings()
    }

    // Shows the call-to-action button when the video has no products attached
    private fun showCtaViews(videoViewFragment: VideoViewFragment) {
        videoViewFragment.revealContainer?.alpha = 1F
        videoViewFragment.shareView?.alpha = 1F
        videoViewFragment.animatedContainer?.alpha = 1F
        // A null product list fails this check just like a non-empty one, so the alphas are still
        // set to 1 but no CTA text or reveal follows.
        if (videoViewFragment.video?.products?.isEmpty() == true) {
            videoViewFragment.video?.ctaType?.let {
                if (it.isNotEmpty()) {
                    videoViewFragment.context?.apply {
                        // Matches the lowercased ctaType, so "Buy" and "buy" both give fw_buy, and
                        // an unknown type gives an empty string. If context is null, the text is
                        // not set here.
                        videoViewFragment.cta?.setText(
                            when (it.toLowerCase()) {
                                "buy" -> getString(R.string.fw_buy)
                                "book" -> getString(R.string.fw_book_now)
                                "download" -> getString(R.string.fw_download)
                                "view" -> getString(R.string.fw_see_more)
                                else -> ""
                            }
                        )
                    }

                    // A non-empty ctaText replaces the text derived from ctaType. Only in that
                    // case is the content description set.
                    videoViewFragment.video?.ctaText?.let {
                        if (it.isNotEmpty()) {
                            videoViewFragment.cta?.text = it
                            videoViewFragment.cta?.contentDescription = it + videoViewFragment.getString(R.string.fw_talkback_playback_btn)
                        }
                    }

                    // The reveal starts only if some text resulted. For example, ctaType "other"
                    // with an empty ctaText leaves the text empty, so nothing animates.
                    videoViewFragment.cta?.run {
                        if (text?.isNotEmpty() == true) {
                            videoViewFragment.getRevealAnimations()?.start()
                        }
                    }
                }
            }
        }
    }

    fun scheduleCtaUpdate() {
        // Does nothing when handler is null. Otherwise the update runs later on the handler's
        // queue, not inside the caller.
        handler?.post { showCtaViews(this) }
    }

    /**
     * Built once and then reused. The slide's end value is read from animatedHeight when the set
     * is first built, so later changes to animatedHeight don't reach it. Both animators are played
     * separately, so they run together with the set's medium duration, the slide starting after
     * 1000 ms and the fade after 1500 ms. Their references are kept so onDestroyView can strip
     * their listeners.
     */
    fun getRevealAnimations(): AnimatorSet? {
        if (animatorSet == null) {
            animatorSet = AnimatorSet().apply {
                duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                val alpha = ValueAnimator.ofFloat(0f, 1f).apply {
                    startDelay = 1500
                    addUpdateListener(alphaAnimatorUpdater)
                    alphaAnimator = this
                }
                val slide = ValueAnimator.ofInt(0, animatedHeight).apply {
                    startDelay = 1000
                    addUpdateListener(slideAnimatorUpdater)
                    slideAnimator = this
                }
                play(slide)
                play(alpha)
            }
        }
        return animatorSet
    }

    // Runs once the CTA is laid out to size the reveal animation
    private fun onCtaLayoutReady(videoViewFragment: VideoViewFragment, cta: TextView, rv: View){
        videoViewFragment.video?.ctaType?.let {
            cta.tag = it.toLowerCase()
        }
        // Without an animatedContainer the listener is never removed, so this runs again on every
        // layout of the root.
        videoViewFragment.animatedContainer?.run container@{
            videoViewFragment.rootViewHeight = rv.height
            rv.removeOnLayoutChangeListener(ctaOnLayoutChangeListener)
            videoViewFragment.animatedContainer?.visibility = View.VISIBLE
            videoViewFragment.playerView?.run {
                // With the CTA below the video, the slide covers the space under the player plus
                // the container. A 1600 px root, 900 px player and 200 px container give 1600 -
                // 900 + 200 = 900. Otherwise the slide covers just the container's 200.
                if (FwSDK.isCtaBelowVideo()) {
                    videoViewFragment.animatedHeight =
                        rv.height - this.height + this@container.height
                } else {
                    videoViewFragment.animatedHeight = this@container.height
                }
            }
            videoViewFragment.resetAnimatedViews()
        }
    }

    /**
     * Clears nested groups before their parent, at any depth. A null view is a no-op.
     */
    fun removeAllViewsRecursively(view: ViewGroup?) {
        view?.let { container ->
            container.children.forEach {
                if (it is ViewGroup) {
                    removeAllViewsRecursively(it)
                }
            }
            container.removeAllViews()
        }
    }
}
