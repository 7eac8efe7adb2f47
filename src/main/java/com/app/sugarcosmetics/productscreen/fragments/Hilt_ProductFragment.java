/*
 * Wires Dagger Hilt injection into ProductFragment. On attach, initializeComponentContext wraps
 * the host context once and reads the get-context fix flag. inject then casts the fragment
 * component to Reloadable and calls injectProductFragment. getContext and onGetLayoutInflater both
 * hand out the wrapped context, so lookups and inflated views see the fragment component.
 */
package com.app.sugarcosmetics.productscreen.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import fragmentinjection.Reloadable;

public abstract class Hilt_ProductFragment extends Fragment implements GeneratedComponentManager<Object> {

    // This is marked volatile for double-checked locking and also guarded with lock for synchronization.
    public volatile FragmentComponentManager componentManager;

    /**
     * Host context wrapped for the fragment component. It is built once, kept after detach, and is
     * what getContext returns.
     */
    public ContextWrapper contextWrapper;
    public boolean disableContextCheck;
    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public Context getContext() {
        // A detached fragment reports a null context, unless the fix flag is disabled; in that
        // case the wrapper from an earlier attach is returned.
        if (super.getContext() == null && !disableContextCheck) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final void initializeComponentContext() {
        // Both fields are filled only on the first call, so later attaches reuse the first wrapper
        // and flag.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((Reloadable) generatedComponent()).injectProductFragment((ProductFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper left over from an earlier attach must point at the same activity. Reattaching
        // a retained fragment to a different activity fails this check and throws with the message
        // below.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        // Fragment's onAttach(Context) forwards to onAttach(Activity) when the host is an
        // activity. The injected flag therefore turns the second inject call here into a no-op.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapper makes views inflated for this fragment resolve
        // against the fragment component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }
}
