/*
 * Wires SugarStreamingSavedVideosActivity, an AppCompatActivity, into Dagger Hilt injection. The
 * constructor registers a context-available listener that calls inject. inject asks
 * getComponentManager for the lazily created component, casts it to NetworkAware and hands the
 * activity to injectSugarStreamingSavedVideosActivity. Injection runs once per instance because of
 * the injected flag, and the default ViewModel factory is wrapped so view models resolve from that
 * component.
 */
package com.app.sugarcosmetics.sugar_streaming.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import streaminginjection.NetworkAware;

public abstract class Hilt_SugarStreamingSavedVideosActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Created lazily by getComponentManager. It is volatile for the double-checked locking there.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_SugarStreamingSavedVideosActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SugarStreamingSavedVideosActivity.this.inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked while holding the lock so that only one manager is ever assigned.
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
        // Set before the call, so a second callback does nothing.
        if (!injected) {
            injected = true;
            ((NetworkAware) generatedComponent()).injectSugarStreamingSavedVideosActivity((SugarStreamingSavedVideosActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory is passed along as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
