package ads

import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Stand-in for loading the player's ads from Google Mobile Ads (native and rewarded ads) and
 * Google IMA (video ads). The served play-services-ads-lite does not load under this host (it
 * needs Google Play services: its loads throw for the missing manifest value) and IMA needs the
 * ad servers. Every load answers on the main thread, through the SDK's own listener types, that
 * no ad was filled (AdRequest.ERROR_CODE_NO_FILL).
 */
object AdLoader {
    private val main = Handler(Looper.getMainLooper())

    fun loadAd(type: AdType?, listener: AdListener) {
        main.post { listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) }
    }

    fun loadRewardedAd(callback: RewardedAdLoadCallback) {
        main.post { callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) }
    }
}
