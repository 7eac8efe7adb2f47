package com.app.sugarcosmetics.productscreen.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

// Supplies the view model store of the owner produced by ownerProducer
class FallbackViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    /**
     * Calls ownerProducer on each invoke, with no caching of the store.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
