package snackbar

import android.app.Activity
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar

/**
 * A snackbar at the foot of a screen with a message and one action.
 */
class CustomSnackbar private constructor(private val snackbar: Snackbar) {

    fun setMessage(message: String) {
        snackbar.setText(message)
    }

    /**
     * Shows the action button with this label; a tap closes the snackbar. The screen is the
     * Constants.Activity key of the screen the action leads to, which is not in the app yet.
     */
    fun setAction(label: String, activity: Activity, screen: String) {
        snackbar.setAction(label) { snackbar.dismiss() }
    }

    fun show() {
        snackbar.show()
    }

    companion object {
        /** A snackbar over the container, shown for the given milliseconds. */
        fun make(container: ViewGroup, duration: Int): CustomSnackbar =
            CustomSnackbar(Snackbar.make(container, "", duration))
    }
}
