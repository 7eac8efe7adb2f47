package com.app.sugarcosmetics.productscreen.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

// Supplies the view model store of the owner produced by ownerProducer
class OwnerViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    /**
     * The owner is produced on every call, so the store is looked up only when invoked.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
