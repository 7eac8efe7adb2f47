package com.velsalin.fireworklibrary.data

/** A product shown with a video. */
class Product(val id: String?, val name: String?) {
    var selected = false
}
