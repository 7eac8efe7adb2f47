/*
 * A function object that returns the fragment given at construction each time it is invoked.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.Fragment

internal class FragmentReferenceProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
