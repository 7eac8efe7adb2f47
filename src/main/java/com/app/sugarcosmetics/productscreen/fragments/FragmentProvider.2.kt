package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment
) :
    Function0<Fragment> {

    /**
     * Always returns the fragment given at construction.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
