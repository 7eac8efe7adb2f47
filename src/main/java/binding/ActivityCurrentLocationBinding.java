package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the activity_current_location layout. It binds no view and has no layout variables.
 */
public class ActivityCurrentLocationBinding extends RootBinding {

    public ActivityCurrentLocationBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
