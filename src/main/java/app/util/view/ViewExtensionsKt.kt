@file:JvmName("ViewExtensionsKt")

package app.util.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * res is handed straight to setTextColor, so it must already be a color value.
 */
fun TextView.setTextColorRes(res: Int) {
    this.setTextColor(res)
}

/**
 * res must be a drawable resource id.
 */
fun ImageView.setImage(res: Int) {
    this.setImageResource(res)
}

/**
 * Takes a color value, not a resource id.
 */
fun View.setBackground(backgroundColor: Int) {
    this.setBackgroundColor(backgroundColor)
}
