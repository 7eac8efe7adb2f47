/*
 * Hides the soft keyboard when the user touches outside the editing controls. On each touch-down,
 * when the hosting Activity has a focused view and the touch falls outside the video tools, a
 * visible name dialog and the username field, the focused view's focus flags are reset and the
 * keyboard is hidden. The event then goes to normal dispatch in every case. If the context is not
 * an Activity, only the dispatch happens.
 */
package com.velsalin.fireworklibrary.views

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velsalin.fireworklibrary.R

class VideoViewDecorateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // first get the currently focused view
        if (me.action == MotionEvent.ACTION_DOWN) {
            val v = (context as? Activity)?.currentFocus
            if (v != null) {
                val videoTools: LinearLayout? = findViewById(R.id.video_tools)
                val view: ConstraintLayout? = findViewById(R.id.edit_name_dialog)
                val username: TextView? = findViewById(R.id.username)
                if (isTouchInside(videoTools, me) || (view?.visibility == View.VISIBLE) && isTouchInside(view, me)
                    || isTouchInside(username, me)
                ) return super.dispatchTouchEvent(me)
                v.isFocusable = false
                v.isFocusableInTouchMode = true
                hideKeyboard(v.windowToken)
            }
        }
        return super.dispatchTouchEvent(me)
    }

    fun hideKeyboard(windowToken: IBinder?) {
        // A null token, as for a view not attached to a window, skips the call.
        if (windowToken != null) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * Bounds are inclusive: a view at window position (100, 200) sized 50 by 40 matches x from 100
     * to 150 and y from 200 to 240; a null view never matches.
     */
    fun isTouchInside(view: View?, ev: MotionEvent): Boolean {
        if (view == null) return false
        val pos = IntArray(2)
        view.getLocationInWindow(pos)
        val left: Int = pos[0]
        val top: Int = pos[1]
        return !(ev.x < left) && !(ev.x > left + view.width) && !(ev.y < top) && !(ev.y > top + view.height)
    }
}
