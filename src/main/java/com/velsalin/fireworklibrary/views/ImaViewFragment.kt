package com.velsalin.fireworklibrary.views

import ads.AdLoader
import ads.AdType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.velsalin.fireworklibrary.models.AdModel

/**
 * The ad page of an ad slot in the player: loads its ad when shown; with no ad it tells the
 * slot to skip to the next video.
 */
class ImaViewFragment : Fragment() {

    /** Told when the ad is over or there is none. */
    interface SkipImaListener {
        fun onSkipAd()
    }

    var ad: AdModel? = null
    var skipListener: SkipImaListener? = null
    private var requested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onResume() {
        super.onResume()
        if (requested) return
        requested = true
        if (ad?.adType == AdType.REWARDED_AD) {
            AdLoader.loadRewardedAd(object : RewardedAdLoadCallback() {
                override fun onRewardedAdFailedToLoad(code: Int) = skip()
            })
        } else {
            AdLoader.loadAd(ad?.adType, object : AdListener() {
                override fun onAdFailedToLoad(code: Int) = skip()
            })
        }
    }

    private fun skip() {
        if (isResumed) skipListener?.onSkipAd() else { requested = false }
    }
}
