/*
 * Base application that creates the Dagger component through Hilt's ApplicationComponentManager
 * and runs app initialization once. onCreate calls inject, which requests the component, casts it
 * to AppInitializer and hands it this instance as a SugarApplication. The cast means the concrete
 * application must be a SugarApplication. Both happen before the rest of Application start-up.
 */
package com.app.sugarcosmetics;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.main.AppInitializer;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class Hilt_SugarApplication extends Application implements GeneratedComponentManager {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // Builds the component with this application as its context module; the manager calls
            // this supplier when the component is first requested.
            return DaggerApplicationComponent.builder().applicationContextModule(new ApplicationContextModule(Hilt_SugarApplication.this)).build();
        }
    });
    public boolean injected = false;

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public void inject() {
        if (!injected) {
            // The flag is set before initialize runs, so a repeated or re-entrant call to inject
            // does nothing instead of initializing twice.
            injected = true;
            ((AppInitializer) generatedComponent()).initialize((SugarApplication) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so a subclass that calls super.onCreate first
        // already sees initialization done.
        inject();
        super.onCreate();
    }
}
