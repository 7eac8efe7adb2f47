package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the app bar layout that ToolbarBinding includes. Neither has a layout or a caller yet,
 * so it names no view.
 */
public abstract class AppBarBinding extends ViewDataBinding {

    public AppBarBinding(final Object bindingComponent, final View view, final int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

}
