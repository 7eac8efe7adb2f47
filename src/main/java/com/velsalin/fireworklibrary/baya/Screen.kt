package com.velsalin.fireworklibrary.baya

/** The drawer's pages; type is kept as each page view's tag. */
enum class Screen(val type: Int) {
    NONE(0),
    PRODUCT_LIST(1),
    PRODUCT_OPTIONS(2),
    PRODUCT_OPTION_LIST(3);

    companion object {
        fun fromType(type: Int): Screen = values().first { it.type == type }
    }
}
