/*
 * Binds one video row of a feed: each setter stores its value, sets its dirty bit under the lock
 * and asks for a rebind, and executeBindings takes and clears the bits in one locked step. The
 * texts are written only when the model changed or on a full rebind; the player is rebound on any
 * change. The constructor ends with invalidateAll, so the first pass binds everything.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.AdapterPlayerBinding;

import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed;

import player.PlayerListener;
import player.VideoAnalytics;

/**
 * Binding of the adapter_sugar_streaming_player layout: the model's name, title and hashtags, and
 * its video (url) in the player view, reported to the adapter at the position. Dirty bits: 0x1
 * model, 0x2 adapter, 0x4 position, 0x8 full rebind. Slot 0 is the root; slots 1 to 3 are the
 * bound texts and slot 4 the player view, found by tag.
 */
public class AdapterSugarStreamingPlayerBinding extends AdapterPlayerBinding {

    /**
     * Starts with every bit set; invalidateAll in the constructor replaces that with 0x8.
     */
    public long mDirtyFlags = -1;

    public AdapterSugarStreamingPlayerBinding(final DataBindingComponent component, final View root) {
        // No id table: all five slots are found by the tags on the views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, null));
    }

    private AdapterSugarStreamingPlayerBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (com.google.android.exoplayer2.ui.StyledPlayerView) bindings[4], (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
        // These tags were how mapBindings found the views; they are cleared once read, and
        // setRootTag then stores the binding on the root.
        root.setTag(null);
        playerView.setTag(null);
        textviewHashtags.setTag(null);
        textviewName.setTag(null);
        textviewTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setModel(UserFeed model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Only the model setter notifies property observers; the adapter and position setters just
        // mark dirty.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setAdapter(PlayerListener adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping pending bits, which loses nothing since 0x8 passes
            // both masks in executeBindings.
            mDirtyFlags = 0x8L;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserFeed model = this.mModel;
        PlayerListener adapter = this.mAdapter;
        // A null position binds as 0.
        int position = this.mPosition == null ? 0 : this.mPosition;
        // 0x9 is model or full rebind. After setPosition(3) alone the flags are 0x4, so this test
        // fails and the texts stay, while the 0xf test below still rebinds the video.
        if ((dirtyFlags & 0x9L) != 0) {
            String customerName = null;
            String title = null;
            String hashtags = null;
            if (model != null) {
                customerName = model.getCustomerName();
                title = model.getTitle();
                hashtags = model.getHashtags();
            }
            TextViewBindingAdapter.setText(textviewName, customerName);
            TextViewBindingAdapter.setText(textviewTitle, title);
            TextViewBindingAdapter.setText(textviewHashtags, hashtags);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            VideoAnalytics.bindVideo(playerView, model != null ? model.getUrl() : null, adapter, position);
        }
    }

}
