/*
 * Abstract data-binding holder for the adapter_cred layout, with an icon, a container and a name
 * text that the constructor stores once. Two static factories inflate that layout through
 * ViewDataBinding. inflate passes the default binding component to inflateInternal, which inflates
 * the layout and casts the result to CredBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public abstract class CredBinding extends ViewDataBinding {

    /**
     * The argument order is icon, container, name view. CredBindingImpl supplies them from slots
     * 3, 2 and 1.
     */
    public CredBinding(final Object bindingComponent, final View view, final int localFieldCount,
                       final AppCompatImageView imageView,
                       final ConstraintLayout constraintLayout,
                       final TextView textView) {
        super(bindingComponent, view, localFieldCount);
        icon = imageView;
        container = constraintLayout;
        nameView = textView;
    }

    // Fields.
    public final AppCompatImageView icon;
    public final TextView nameView;
    public final ConstraintLayout container;

    // Public statics.
    public static CredBinding inflateInternal(final LayoutInflater inflater,
                                              final ViewGroup viewGroup,
                                              final boolean attachToParent,
                                              final Object bindingComponent) {
        // The cast succeeds only if the binding created for adapter_cred is a CredBinding.
        // attachToParent works as in LayoutInflater: when true, the inflated root is added to
        // viewGroup.
        return (CredBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_cred, viewGroup, attachToParent, bindingComponent);
    }

    public static CredBinding inflate(final LayoutInflater inflater, final ViewGroup viewGroup,
                                      final boolean attachToParent) {
        return inflateInternal(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

}
