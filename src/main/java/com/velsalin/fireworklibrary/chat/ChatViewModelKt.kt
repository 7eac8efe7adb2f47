/*
 * Moves the EditText cursor to the given character index.
 */
package com.velsalin.fireworklibrary.chat

import android.widget.EditText

fun setCursorPosition(v: EditText, position: Int) {
    v.setSelection(position)
}
