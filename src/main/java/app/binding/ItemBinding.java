/*
 * Abstract data-binding holder for a layout with one label TextView and one divider View, both
 * fixed by the constructor. It declares no bound variables or setters.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {

    public ItemBinding(final Object bindingComponent, final View view, final int localFieldCount,
                       final TextView textView, final View view2) {
        super(bindingComponent, view, localFieldCount);
        label = textView;
        divider = view2;
    }

    // Fields.
    public final View divider;
    public final TextView label;

}
