package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of a layout whose views no code binds: it has no layout variables and no view
 * references, only the root. Its one "rebind everything" bit is cleared by executeBindings without
 * touching any view.
 */
public abstract class RootBinding extends ViewDataBinding {

    // Fields.
    public long dirtyFlags = -1;

    // Constructor.
    public RootBinding(final DataBindingComponent component, final View root) {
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
