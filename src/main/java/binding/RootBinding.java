package binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of a layout that binds no expression: its views, if any, are only referenced and its
 * variables only stored. Its one "rebind everything" bit is cleared by executeBindings without
 * touching any view.
 */
public abstract class RootBinding extends ViewDataBinding {

    // Fields.
    public long dirtyFlags = -1;

    // Constructor.
    public RootBinding(final Object component, final View root) {
        super(component, root, 0);
        // The root's tag was only there for the mapper to recognise the layout.
        root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    // Public.
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

}
