/*
 * Checks that RemoteConfigFetcher reports a fetched out-of-stock value through onSuccess and a
 * failed fetch through onFailure. Each test sets the system property remoteconfig.file to a
 * settings path, fetches with the recording callback, then idles the main looper. Each outcome is
 * recorded as a string in results, and the test compares that list.
 */
package remoteconfig

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemoteConfigFetcherTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val results = ArrayList<String>()

    private val callback = object : RemoteConfigFetcher.RemoteConfigCallback {
        override fun onSuccess(firebaseRemoteConfig: FirebaseRemoteConfig) {
            // The value is stored as a string, so a setting of 5 is compared as "5".
            results.add(firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK).asString())
        }

        override fun onFailure() {
            results.add("failed")
        }
    }

    private fun fetchWithSettings(path: String) {
        System.setProperty("remoteconfig.file", path)
        RemoteConfigFetcher.getInstance(activity).setCallback(callback).fetch()
        // Idling runs the tasks posted to the main looper, so any callback queued by the fetch has
        // run before results is checked.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun clearSettings() {
        // Cleared after each test so that a path set in one test does not carry over to later
        // tests in the same JVM.
        System.clearProperty("remoteconfig.file")
    }

    @Test
    fun deliversTheValueFromTheSettingsFile() {
        val settings = File.createTempFile("remoteconfig", ".properties")
        settings.writeText("${Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK}=5\n")
        fetchWithSettings(settings.path)
        assertEquals(listOf("5"), results)
    }

    @Test
    fun reportsAFailedFetch() {
        // The file in the temp directory is never created, so the fetch has no settings to read.
        fetchWithSettings(File(System.getProperty("java.io.tmpdir"), "no-such-settings.properties").path)
        assertEquals(listOf("failed"), results)
    }
}
