/*
 * Bottom sheet that, once built, starts two separate requests and fills its layout from each
 * successful reply: the banner title into one text view and one row per reward into a list.
 */
package loyalty

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.loyality.BannerDetailResponseBody
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The loyalty sheet of the home toolbar's rewards item: the loyalty banner's details
 * (BannerDetailFetcher) over the rewards and the points each takes (RewardsFetcher).
 */
class RewardsSheet(activity: AppCompatActivity) : BottomSheetDialog(activity) {

    init {
        setContentView(R.layout.bottom_sheet_rewards)
        BannerDetailFetcher().request().observe(activity, object : SugarNonBlockingNetworkObserver<BannerDetailResponseBody, SugarResponse>(activity) {
            override fun responseIsOkWithSuccessFromSugarServer(response: BannerDetailResponseBody) {
                findViewById<TextView>(R.id.textview_loyalty_banner)!!.text = response.resbody?.title
            }
        })
        // The two replies may arrive in either order, since each one writes only its own view.
        RewardsFetcher().request().observe(activity, object : SugarNonBlockingNetworkObserver<RewardResponseBody, SugarResponse>(activity) {
            override fun responseIsOkWithSuccessFromSugarServer(response: RewardResponseBody) {
                val rows = findViewById<LinearLayout>(R.id.layout_rewards)!!
                // Clears earlier rows first, so a repeated reply replaces the list instead of
                // adding to it.
                rows.removeAllViews()
                response.resbody.orEmpty().forEach {
                    // A null resbody adds no rows, and a reward with null points shows 0 in the
                    // formatted title_reward_points string.
                    rows.addView(TextView(context).apply { text = context.getString(R.string.title_reward_points, it.title, it.points ?: 0) })
                }
            }
        })
    }
}
