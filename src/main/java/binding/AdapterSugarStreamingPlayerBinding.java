package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.AdapterPlayerBinding;

import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed;

import player.PlayerListener;

/**
 * Binding of the adapter_sugar_streaming_player layout: the model's name, title and hashtags. The
 * adapter and position are only stored. Dirty bits: 0x1 model, 0x8 full rebind. Slot 0 is the
 * root; slots 1 to 3 are the bound texts, found by tag.
 */
public class AdapterSugarStreamingPlayerBinding extends AdapterPlayerBinding {

    public long mDirtyFlags = -1;

    public AdapterSugarStreamingPlayerBinding(final DataBindingComponent component, final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, null));
    }

    private AdapterSugarStreamingPlayerBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
        root.setTag(null);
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
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setAdapter(PlayerListener adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public void setPosition(Integer position) {
        this.mPosition = position;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    }

}
