package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the activity_registration layout. It binds no view and has no layout variables.
 */
public class ActivityRegistrationBinding extends RootBinding {

    public ActivityRegistrationBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
