/*
 * Checks that Navigator.openUrl, given a blog link, starts an ACTION_VIEW intent for that exact
 * URI and passes the caller's extras along.
 */
package navigation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigatorTest {

    @Test
    fun opensALinkNoScreenShowsInTheBrowser() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val extras = Bundle().apply { putString("source_screen_name", "web page") }
        Navigator.openUrl(activity, "https://shop.example/blogs/lip-care", extras)
        // Robolectric records started activities instead of launching them, so this returns the
        // intent that openUrl sent.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://shop.example/blogs/lip-care"), started.data)
        assertEquals("web page", started.getStringExtra("source_screen_name"))
    }
}
