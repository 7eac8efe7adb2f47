/*
 * Injects SugarStreamingLikeActivity, an AppCompatActivity, through Dagger Hilt. The constructor
 * hooks inject to the context-available callback. inject obtains the component through the
 * double-checked getComponentManager, casts it to ErrorDisplay and passes this activity to
 * injectSugarStreamingLikeActivity. An injected flag prevents repeat injection, and the default
 * ViewModel factory is replaced by a Hilt wrapper around the inherited one.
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

import streaminginjection.ErrorDisplay;

public abstract class Hilt_SugarStreamingLikeActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_SugarStreamingLikeActivity() {
        // Listeners added here run inside ComponentActivity's onCreate, so injection is done once
        // super.onCreate returns.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SugarStreamingLikeActivity.this.inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        // Skips the lock once a manager exists; the field is volatile, so this read sees a
        // completed object.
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
        // Set ahead of injecting, so later calls fall through.
        if (!injected) {
            injected = true;
            ((ErrorDisplay) generatedComponent()).injectSugarStreamingLikeActivity((SugarStreamingLikeActivity) UnsafeCasts.unsafeCast(this));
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
