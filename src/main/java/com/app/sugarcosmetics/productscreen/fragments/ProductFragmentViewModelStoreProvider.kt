/*
 * Supplies a ViewModelStore lazily: each invoke calls the owner producer and returns that owner's
 * store.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ProductFragmentViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) :
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
