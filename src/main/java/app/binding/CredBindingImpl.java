/*
 * Concrete binding for the cred layout. It maps four slots, hands three of them to CredBinding,
 * and keeps the root ConstraintLayout from slot 0 itself. With no bound variables, dirtyFlags only
 * tracks whether a pass is pending. executeBindings clears it and writes nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.razorpay.R;

public class CredBindingImpl extends CredBinding {

    // Fields.
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags = -1;
    public final ConstraintLayout root;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are found by view id. That leaves slot 0, the root, whose tag the
        // constructor clears.
        CredBindingImpl.sViewsWithIds.put(2131364374, 1);
        CredBindingImpl.sViewsWithIds.put(2131363428, 2);
        CredBindingImpl.sViewsWithIds.put(R.id.image, 3);
    }

    // Constructor.
    public CredBindingImpl(final DataBindingComponent component,
                           final View root) {
        this(component, root,
                ViewDataBinding.mapBindings(component, root, 4,
                        sIncludes, sViewsWithIds));
    }

    public CredBindingImpl(DataBindingComponent component, View view,
                           Object[] objects) {
        // Slot 3 must be an AppCompatImageView, slot 2 a ConstraintLayout and slot 1 a TextView,
        // or the cast throws when the binding is built.
        super(component, view, 0, (AppCompatImageView) objects[3],
                (ConstraintLayout) objects[2], (TextView) objects[1]);
        root = (ConstraintLayout) objects[0];
        root.setTag(null);

        setRootTag(view);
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
            // Any nonzero value marks a pass as due. The 2 set here is cleared by the next
            // executeBindings.
            dirtyFlags = 2;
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
    public boolean onFieldChange(int localFieldId, Object object,
                                 int fieldId) {
        return false;
    }

}
