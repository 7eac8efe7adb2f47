package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the activity_guest_checkout layout. It binds no view and has no layout variables.
 */
public class ActivityGuestCheckoutBinding extends RootBinding {

    public ActivityGuestCheckoutBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
