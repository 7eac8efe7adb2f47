/*
 * Binds a video, its index and the feed properties to a full-bleed playback layout, and fills the
 * inherited view fields from that layout. After the view is created, a one-shot global layout
 * listener records the heights of the animated container and the root view, then shows and resets
 * the animated views. Once the player is ready and the video's product list is empty, the
 * call-to-action is posted to the handler: its text comes from ctaType or ctaText, and a cached
 * slide-and-fade animator set starts. onDestroyView removes pending posts, the layout listener,
 * animator listeners and view references.
 */
package com.velsalin.fireworklibrary.views

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoFeedProperties
import com.velsalin.fireworklibrary.databinding.FwPlaybackItemVideoFullBleedBinding
import java.util.Locale

internal class FullBleedVideoViewFragment : BaseVideoViewFragment<FwPlaybackItemVideoFullBleedBinding>() {
    private var descriptionContainer: View? = null
    var ctaContainer: View? = null
    private var viewTreeObserver: ViewTreeObserver? = null
    /**
     * Kept in a field so the listener can remove itself after it first fires, and so onDestroyView
     * can remove it if layout never happened.
     */
    private var ctaOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fw_playback_item_video_full_bleed
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Uses viewDataBinding and rootView after the super call; when either is null, the safe
        // calls skip binding or lookups.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = viewDataBinding
        binding?.video = video
        binding?.index = index
        binding?.videoFeedProperties = VideoFeedProperties.current
        binding?.fragment = this
        // An id that is absent from the inflated layout leaves its field null, and later code
        // reaches these fields only through safe calls.
        rootView?.apply {
            playerView = findViewById(R.id.player_view)
            ctaContainer = findViewById(R.id.cta_container)
            cta = findViewById(R.id.cta);
            animatedContainer = findViewById(R.id.animated_container)
            descriptionContainer = findViewById(R.id.description_container)
            colorful = findViewById(R.id.colorful)
            light = findViewById(R.id.light)
            bannerContainer = findViewById(R.id.ad_parent_layout)

            captionView = findViewById(R.id.caption)
            profileContainerView = findViewById(R.id.profile_back_container)
            revealContainer = findViewById(R.id.reveal_container)
            shareView = findViewById(R.id.share)

            detailInfoLayout = findViewById(R.id.detailInfoLayout)
            volumeButton = findViewById(R.id.volume)
            videoToolsPauseBtn = findViewById(R.id.video_pause)

            //livestream
            emojiGridView = findViewById(R.id.video_chat_emoji)
            chatInputEditText = findViewById(R.id.chat_input)
            starView = findViewById(R.id.live_heart)
            extendToPlayer = findViewById(R.id.extend_to_player)
            backBtn = findViewById(R.id.back_button)
            playerBottomGradient = findViewById(R.id.player_bottom_gradient)

            playerContainerView = findViewById(R.id.outer_parent_layout)
        }
        return viewDataBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending posts, including the CTA reveal queued by postCtaRevealIfEmpty, so that
        // code cannot run against a destroyed view.
        handler.removeCallbacksAndMessages(null)
        cta?.viewTreeObserver?.removeOnGlobalLayoutListener(ctaOnGlobalLayoutListener)
        viewDataBinding?.fragment = null

        animatorSet?.cancel()
        slideAnimator?.addUpdateListener(null)
        alphaAnimator?.addUpdateListener(null)
        fadeOutAnimator?.addUpdateListener(null)
        playerView?.setListener(null)

        bannerContainer?.removeAllViews()
        adView = null
        rootView = null
        revealDisposable?.dispose()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        rootView?.also { rootView ->
            viewTreeObserver = cta?.viewTreeObserver
            cta?.let { cta ->
                ctaOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    val s = video.ctaType
                    if (s != null) {
                        // Tags the CTA view with its type in lowercase, for example "Buy" becomes
                        // "buy".
                        cta.tag = s.lowercase(Locale.getDefault())
                    }
                    animatedContainer?.apply {
                        animatedHeight = this.height
                        rootViewHeight = rootView.height
                        // Removes itself so the heights are captured and resetAnimatedViews runs
                        // once per view.
                        cta.viewTreeObserver?.removeOnGlobalLayoutListener(ctaOnGlobalLayoutListener)

                        animatedContainer?.visibility = View.VISIBLE
                        resetAnimatedViews()
                    }
                }
                viewTreeObserver?.addOnGlobalLayoutListener(ctaOnGlobalLayoutListener)
            }
        }
        viewDataBinding?.videoViewModel = videoViewModel
        // The livestream and chat view models are bound only when livestreamId is set.
        if (livestreamId != null) {
            viewDataBinding?.livestreamViewModel = livestreamViewModel
            viewDataBinding?.chatViewModel = chatViewModel
        }
        viewDataBinding?.productViewModel = productViewModel
        viewDataBinding?.lifecycleOwner = this
        // Applies the bindings now, not on the next frame, so bound values are in the views right
        // away.
        viewDataBinding?.executePendingBindings()

        videoViewModel.hideProfile.observe(viewLifecycleOwner) {
            // When hideProfile becomes false, cancels any fade-out and restores the profile to
            // fully visible.
            if (!it) {
                fadeOutAnimator?.cancel()
                profileContainerView?.visibility = View.VISIBLE
                profileContainerView?.alpha = 1f
            }
        }

    }

    override fun onPlayerReady() {
        postCtaRevealIfEmpty()
    }

    /**
     * Builds the set only on the first call and returns the cached set on later calls, whatever
     * the argument. With animation enabled, the slide (0 to animatedHeight, starting after 1000
     * ms) and the fade (0 to 1, starting after 1500 ms) play together, each lasting the medium
     * animation time. With animation disabled, the set holds no animators.
     */
    fun createCtaAnimator(enableCTAanimation: Boolean): AnimatorSet? {
        if (animatorSet == null) {
            animatorSet = AnimatorSet()
            animatorSet?.duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()

            if (enableCTAanimation) {

                alphaAnimator = ValueAnimator.ofFloat(0f, 1f)?.apply {
                    startDelay = 1500L
                    addUpdateListener(alphaAnimatorUpdater)
                }

                slideAnimator = ValueAnimator.ofInt(0, animatedHeight)?.apply {
                    startDelay = 1000L
                    addUpdateListener(slideAnimatorUpdater)
                }

                animatorSet?.play(slideAnimator)
                animatorSet?.play(alphaAnimator)
            }
        }
        return animatorSet
    }

    fun postCtaRevealIfEmpty() {
        val metadata = video.products
        // Runs only when products is non-null and empty; a null product list skips the whole
        // reveal.
        if (metadata?.isEmpty() == true) {
            handler.post {
                profileContainerView?.alpha = 1f
                editUsernameEditText?.alpha = 1f
                shareView?.alpha = 1f
                val s = video.ctaType
                if (s != null && s.isNotEmpty()) {
                    context?.also { c ->
                        cta?.text = when (s.lowercase(Locale.getDefault())) {
                            "view" -> c.getString(R.string.fw_see_more)
                            "download" -> c.getString(R.string.fw_download)
                            "book" -> c.getString(R.string.fw_book_now)
                            "buy" -> c.getString(R.string.fw_buy)
                            else -> ""
                        }
                    }
                    // A non-empty ctaText overrides the mapped label and also sets the
                    // accessibility description. For example, ctaType "buy" with no ctaText shows
                    // the fw_buy string.
                    video.ctaText?.let {
                        if (it.isNotEmpty()) {
                            cta?.text = it
                            cta?.contentDescription = it + getString(R.string.fw_talkback_playback_btn)
                        }
                    }
                }
                // Animation is enabled only when the CTA ended up with non-empty text. An unknown
                // type with no ctaText leaves the text empty, so an empty set is started.
                createCtaAnimator(cta?.text.isNullOrEmpty() == false)?.start()
            }
        }
    }

}
