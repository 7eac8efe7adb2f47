/*
 * Checks how the toast helpers show a message. The short toast shows even an empty message, with
 * LENGTH_SHORT. The long and long-V2 toasts show nothing for an empty message, and the V2 one uses
 * LENGTH_LONG. Counts and the latest toast come from ShadowToast.
 */
package toast

import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Reads from the toast's own layout, so this throws if the latest toast has no custom view.
     */
    private fun shownText() =
        ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.textview_msg).text.toString()

    @Test
    fun shortToastShowsTheMessageInItsLayout() {
        ShortMessageToast(activity).showMessage("Added to bag")
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("Added to bag", shownText())
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().duration)
        // The count rising to 2 shows that the short toast still shows an empty message.
        ShortMessageToast(activity).showMessage("")
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun longToastsSkipAnEmptyMessage() {
        // The count stays at zero after both empty calls, because Robolectric resets toast state
        // between tests.
        LongMessageToast(activity).showMessage("")
        LongMessageV2Toast(activity).showMessage("")
        assertEquals(0, ShadowToast.shownToastCount())
        LongMessageV2Toast(activity).showMessage("Coupon applied")
        assertEquals("Coupon applied", shownText())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
    }
}
