/*
 * Wraps the activity's default view model factory as a no-argument function, which fetches it from
 * the activity on each call.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private  val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
