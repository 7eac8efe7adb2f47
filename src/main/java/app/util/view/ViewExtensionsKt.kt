@file:JvmName("ViewExtensionsKt")

package app.util.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * color is handed straight to setTextColor: a color value, not a resource id.
 */
fun TextView.setTextColorValue(color: Int) {
    this.setTextColor(color)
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
