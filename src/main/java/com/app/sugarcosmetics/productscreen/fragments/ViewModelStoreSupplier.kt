/*
 * Calls ownerProducer each time it is invoked and returns that owner's viewModelStore; nothing is
 * cached.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreSupplier(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
