/*
 * Renders HTML into a TextView in two passes. Builder calls set the scope, width, placeholder,
 * source and target, and then parse() does the work. The images map is shared by the ImageGetter
 * and the download coroutine. The first render therefore finds it empty and uses placeholders, and
 * the second render finds the downloaded bitmaps.
 */
package com.velsalin.fireworklibrary.baya

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Shows HTML in a TextView with its inline images: first with the placeholder in each image's
 * place, then, once the images are downloaded (in the scope, off the main thread), with them,
 * scaled down to at most maxWidth.
 */
class HtmlParser {
    /**
     * Without a scope, nothing is downloaded and the placeholders stay.
     */
    private var scope: CoroutineScope? = null
    private var maxWidth = 0f
    private var placeholder = 0
    private var source: String? = null
    private var target: TextView? = null

    fun scope(scope: CoroutineScope) = apply { this.scope = scope }
    fun maxWidth(maxWidth: Float) = apply { this.maxWidth = maxWidth }
    fun placeholder(placeholder: Int) = apply { this.placeholder = placeholder }
    fun source(source: String) = apply { this.source = source }
    fun target(target: TextView) = apply { this.target = target }

    fun parse() {
        // parse() does nothing until both source and target are set.
        val html = source ?: return
        val textView = target ?: return
        val images = HashMap<String, Drawable>()
        // Html.fromHtml calls this once per img tag and sizes each drawable before it is used.
        val getter = Html.ImageGetter { src ->
            (images[src] ?: ContextCompat.getDrawable(textView.context, placeholder))?.also { scale(it) }
        }
        textView.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, getter, null)
        // Sources are taken in document order. A URL used twice is fetched twice.
        val sources = IMG_SRC.findAll(html).map { it.groupValues[1] }.toList()
        if (sources.isEmpty()) return
        // The second setText runs on the scope's dispatcher, so that scope must run on the main
        // thread to touch the view.
        scope?.launch {
            for (src in sources) {
                val bitmap = withContext(Dispatchers.IO) {
                    // Any failure, such as a malformed URL, a network error or undecodable data,
                    // gives null. That image keeps its placeholder.
                    runCatching { URL(src).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
                } ?: continue
                images[src] = BitmapDrawable(textView.resources, bitmap)
            }
            // The view is re-rendered once, after every download has finished, not after each
            // image.
            textView.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, getter, null)
        }
    }

    private fun scale(drawable: Drawable) {
        // The bound of 1 keeps a size of zero or -1 (no intrinsic size) from giving empty or
        // negative bounds.
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        // With maxWidth 300 and a 600×400 image, the factor is 0.5 and the bounds are 300×200. A
        // maxWidth of 0 leaves every image at its own size.
        val factor = if (maxWidth > 0 && width > maxWidth) maxWidth / width else 1f
        drawable.setBounds(0, 0, (width * factor).toInt(), (drawable.intrinsicHeight.coerceAtLeast(1) * factor).toInt())
    }

    private companion object {
        val IMG_SRC = Regex("<img[^>]+src=[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE)
    }
}
