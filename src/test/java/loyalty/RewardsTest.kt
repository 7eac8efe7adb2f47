/*
 * Checks that choosing the rewards item in the home screen's menu opens a RewardsSheet dialog,
 * which is taken from the latest dialog Robolectric recorded. The test then checks that the
 * sheet's banner text and its two reward rows, read in child order, match the expected strings.
 */
package loyalty

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.StartTest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    @get:Rule
    val shop = ShopServerRule()

    @Test
    fun theToolbarsRewardsItemShowsTheLoyaltyBannerAndRewards() {
        val home = StartTest.launch()
        shadowOf(home).clickMenuItem(R.id.navigation_rewards)
        val sheet = ShadowDialog.getLatestDialog() as RewardsSheet
        val rows = sheet.findViewById<LinearLayout>(R.id.layout_rewards)!!
        // shop.await holds off the assertions until both rows exist and the banner has text,
        // because a sheet with two rows could still have an empty banner.
        shop.await { rows.childCount == 2 && sheet.findViewById<TextView>(R.id.textview_loyalty_banner)!!.text.isNotEmpty() }
        assertEquals("Earn points on every order", sheet.findViewById<TextView>(R.id.textview_loyalty_banner)!!.text.toString())
        assertEquals(listOf("Rs. 100 off your next order · 500 points", "Free kajal · 1200 points"),
            (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })
    }
}
