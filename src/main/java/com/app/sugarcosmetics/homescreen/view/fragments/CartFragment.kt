package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.R

/**
 * The cart tab.
 */
class CartFragment : Fragment(R.layout.fragment_cart)
