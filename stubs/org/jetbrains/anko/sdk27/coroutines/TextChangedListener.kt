// Stand-in for Anko's text-watcher DSL (org.jetbrains.anko:anko-sdk27-coroutines):
// TextView.textChangedListener { afterTextChanged { editable -> ... } }.
package org.jetbrains.anko.sdk27.coroutines

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/** Adds a text watcher whose handlers are set in [init]. */
fun TextView.textChangedListener(init: TextWatcherHandlers.() -> Unit) {
    val handlers = TextWatcherHandlers()
    handlers.init()
    addTextChangedListener(handlers.watcher)
}

/** The handlers of one text watcher; unset ones do nothing. */
class TextWatcherHandlers {
    private var afterHandler: ((Editable?) -> Unit)? = null

    /** Runs [listener] with the text after each change. */
    fun afterTextChanged(listener: (Editable?) -> Unit) {
        afterHandler = listener
    }

    internal val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            afterHandler?.invoke(s)
        }
    }
}
