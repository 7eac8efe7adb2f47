/*
 * Minimal concrete binding, built on SingleLayoutBindingBase, for a layout whose only mapped view
 * is its root ConstraintLayout. It has no bound variables. dirtyFlags just marks a pending pass:
 * invalidateAll sets it, and executeBindings clears it without writing to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleLayoutBinding extends SingleLayoutBindingBase {

    // Fields.
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    // Constructors.
    public SingleLayoutBinding(final DataBindingComponent component, final View view) {
        // With sIncludes and sViewsWithIds both null, the one-slot array holds only slot 0, which
        // the other constructor casts to ConstraintLayout.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds));
    }

    public SingleLayoutBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0);
        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);

        setRootTag(view);
        // Called last, so hasPendingBindings is true as soon as construction ends and stays true
        // until the first executeBindings.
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
