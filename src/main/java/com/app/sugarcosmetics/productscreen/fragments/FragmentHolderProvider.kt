/*
 * Returns the same fragment on every call; since Fragment is a ViewModelStoreOwner, it can be
 * passed as an ownerProducer.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.Fragment

internal class FragmentHolderProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
