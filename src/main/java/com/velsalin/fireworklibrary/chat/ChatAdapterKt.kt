/*
 * Sets the chat icon: the exact value "host" shows the host icon, and any other value shows the
 * moderator icon.
 */
package com.velsalin.fireworklibrary.chat

import android.widget.ImageView

import com.velsalin.fireworklibrary.R

fun setChatIcon(icon: ImageView, url: String) {
    if (url == "host") {
        icon.setImageResource(R.drawable.fw_host_chat_icon)
    } else {
        icon.setImageResource(R.drawable.fw_moderator_icon)
    }
}
