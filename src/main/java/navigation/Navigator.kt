package navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity

/**
 * Opens the app's screens and the links it meets.
 */
object Navigator {

    /**
     * Opens a link. A link no screen of the app shows opens in the browser, with the extras given.
     */
    fun openUrl(activity: Activity, url: String?, extras: Bundle?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url ?: return))
        extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }

    /** Offers the text to the apps that share plain text. */
    fun shareText(text: String, activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    /** Opens the login screen for a result under requestCode, with the bundle as its extras. */
    fun openLoginForResult(activity: Activity, requestCode: Int, bundle: Bundle) {
        activity.startActivityForResult(Intent(activity, OTPActivity::class.java).putExtras(bundle), requestCode)
    }
}
