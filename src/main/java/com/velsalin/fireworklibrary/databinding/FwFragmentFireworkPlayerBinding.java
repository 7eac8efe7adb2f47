/*
 * Wires the player's previous and next buttons to the handler fragment. setHandler and
 * invalidateAll set a dirty bit and request a rebind, and executeBindings clears the flags and
 * sets both click listeners. Each pass sets both listeners whichever bit was set.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.PlaybackViewModel;
import com.velsalin.fireworklibrary.views.FireworkPlayerFragment;

/**
 * Binding of fw_fragment_firework_player: the previous and next buttons call the handler's
 * onNavigationClick. The view model and the fragment are only stored. Dirty bits: 0x1 handler,
 * 0x2 full rebind. Slot 0 is the root; slots 1 and 2 the buttons, found by tag.
 */
public class FwFragmentFireworkPlayerBinding extends ViewDataBinding {

    public final ImageView previousButton;
    public final ImageView nextButton;
    private PlaybackViewModel mPlaybackViewModel;
    private FireworkPlayerFragment mFragment;
    private FireworkPlayerFragment mHandler;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1;

    public FwFragmentFireworkPlayerBinding(DataBindingComponent component, View root) {
        // mapBindings fills a three-slot array with the root and the tagged buttons.
        this(component, root, mapBindings(component, root, 3, null, null));
    }

    private FwFragmentFireworkPlayerBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        previousButton = (ImageView) bindings[1];
        nextButton = (ImageView) bindings[2];
        // The layout tags used to find the views are cleared once the views are read.
        root.setTag(null);
        previousButton.setTag(null);
        nextButton.setTag(null);
        // Links the binding to its root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    public PlaybackViewModel getPlaybackViewModel() {
        return mPlaybackViewModel;
    }

    public void setPlaybackViewModel(PlaybackViewModel playbackViewModel) {
        mPlaybackViewModel = playbackViewModel;
    }

    public FireworkPlayerFragment getFragment() {
        return mFragment;
    }

    public void setFragment(FireworkPlayerFragment fragment) {
        mFragment = fragment;
    }

    public FireworkPlayerFragment getHandler() {
        return mHandler;
    }

    public void setHandler(FireworkPlayerFragment handler) {
        mHandler = handler;
        synchronized (this) {
            // The flags are read and written under this lock because hasPendingBindings and
            // executeBindings read them too.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of adding to them, since a full rebind covers every bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        final FireworkPlayerFragment handler = mHandler;
        // Both buttons share one listener; a null handler removes both listeners.
        View.OnClickListener navigation = handler == null ? null : handler::onNavigationClick;
        previousButton.setOnClickListener(navigation);
        nextButton.setOnClickListener(navigation);
    }
}
