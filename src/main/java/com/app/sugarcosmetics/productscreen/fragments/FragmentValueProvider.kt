/*
 * Returns the stored fragment on each call, so it fits any () -> Fragment parameter.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.Fragment

internal class FragmentValueProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
