/*
 * Supplies Dagger Hilt injection for ProductScreenActivity, which sits on SugarActivity. The
 * constructor registers a listener that fires when the context becomes available. inject then asks
 * getComponentManager for the lazily built component, casts it to Themeable and calls
 * injectProductScreenActivity with this activity. ViewModel lookups go through a factory that
 * wraps the inherited one.
 */
package com.app.sugarcosmetics.productscreen.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.app.sugarcosmetics.sugar_customs.SugarActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import productinjection.Themeable;

public abstract class Hilt_ProductScreenActivity extends SugarActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_ProductScreenActivity() {
        // ComponentActivity runs context-available listeners inside its onCreate, so injected
        // fields are set once super.onCreate returns.
        registerInjectionListener();
    }

    public final void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ProductScreenActivity.this.inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        // This is the fast path without locking. Because the field is volatile, a non-null read
        // refers to a fully constructed manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
            // The flag flips before the call, so any later inject call does nothing.
            injected = true;
            ((Themeable) generatedComponent()).injectProductScreenActivity((ProductScreenActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
