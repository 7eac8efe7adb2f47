/*
 * Injects dependencies into HomeScreenActivity, which builds on SugarActivity, by way of Dagger
 * Hilt. The constructor registers a context-available listener that calls inject. inject gets the
 * activity component from getComponentManager, casts it to Navigable and passes the activity to
 * injectHomeScreenActivity. The injected flag limits this to one pass, and the default ViewModel
 * factory is wrapped so view models resolve from the same component.
 */
package com.app.sugarcosmetics.homescreen.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.app.sugarcosmetics.sugar_customs.SugarActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import homeinjection.Navigable;

public abstract class Hilt_HomeScreenActivity extends SugarActivity implements GeneratedComponentManager<Object> {
    /**
     * Built lazily by getComponentManager. It is volatile so that the first null check, made
     * without the lock, sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_HomeScreenActivity() {
        registerInjectionListener();
    }

    public final void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_HomeScreenActivity.this.inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock so that two threads racing past the first check create
                // only one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            // Set before injecting, so a repeated context callback returns without injecting
            // twice.
            injected = true;
            ((Navigable) generatedComponent()).injectHomeScreenActivity((HomeScreenActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory is passed in as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
