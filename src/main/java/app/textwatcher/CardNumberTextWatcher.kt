/*
 * Strips everything but digits after each edit and rewrites the field in blocks of four; the flag
 * makes the watcher ignore the change its own replace causes.
 */
package app.textwatcher

import android.text.Editable
import android.text.TextWatcher

/** Writes a card number in groups of four digits ("4111 1111 1111 1111") as it is typed. */
class CardNumberTextWatcher : TextWatcher {
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        // E.g. "41111" becomes "4111 1".
        val grouped = s.filter { it.isDigit() }.chunked(4).joinToString(" ")
        if (grouped != s.toString()) {
            formatting = true
            s.replace(0, s.length, grouped)
            formatting = false
        }
    }
}
