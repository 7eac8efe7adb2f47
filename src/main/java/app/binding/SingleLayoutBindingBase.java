package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the activity_autocomplete_address layout. It has no layout variables and no view
 * references.
 */
public abstract class SingleLayoutBindingBase extends ViewDataBinding {

    public SingleLayoutBindingBase(final Object bindingComponent, final View view, final int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

}
