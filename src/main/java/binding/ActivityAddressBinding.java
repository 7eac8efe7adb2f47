package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the activity_address layout. It binds no view and has no layout variables.
 */
public class ActivityAddressBinding extends RootBinding {

    public ActivityAddressBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
