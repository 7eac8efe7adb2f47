/*
 * ViewPager2 page transformer that hands each page and its position to transformVerticalPage.
 */
package com.velsalin.fireworklibrary.views

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class VerticalPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        transformVerticalPage(view, position)
    }
}
