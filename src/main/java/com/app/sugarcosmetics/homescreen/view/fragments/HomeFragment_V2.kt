package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.R

/**
 * The home tab.
 */
class HomeFragment_V2 : Fragment(R.layout.fragment_home_v2) {

    /**
     * Whether the cart is showing over the home feed; HomePagerAdapter keeps the page while it is.
     */
    fun isCartVisible() = false
}
