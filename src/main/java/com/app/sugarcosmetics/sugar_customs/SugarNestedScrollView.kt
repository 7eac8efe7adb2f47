/*
 * Each touch event that passes through onInterceptTouchEvent hides the soft keyboard before the
 * normal scroll handling, so touching anywhere in the view, children included, closes it.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.NestedScrollView

class SugarNestedScrollView: NestedScrollView {

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val imm = getContext()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager //hide virtual keyboard
        imm.hideSoftInputFromWindow(windowToken,0);
        return super.onInterceptTouchEvent(ev)
    }
}
