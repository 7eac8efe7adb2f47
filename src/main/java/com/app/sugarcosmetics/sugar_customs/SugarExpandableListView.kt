/*
 * Both focus setters ignore their argument and pass false, so calls from code or inflation cannot
 * make the list focusable; only the XML-inflation constructor exists.
 */
package com.app.sugarcosmetics.sugar_customs

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ExpandableListView

//ExpandableListView that never takes focus
class SugarExpandableListView: ExpandableListView {

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    override fun setFocusable(focusable: Boolean) {
        super.setFocusable(false)
    }

    @SuppressLint("NewApi")
    override fun setFocusableInTouchMode(focusableInTouchMode: Boolean) {
        super.setFocusableInTouchMode(false)
    }
}
