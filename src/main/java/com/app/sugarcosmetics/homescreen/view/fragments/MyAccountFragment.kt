package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.R

/**
 * The account tab.
 */
class MyAccountFragment : Fragment(R.layout.fragment_my_account)
