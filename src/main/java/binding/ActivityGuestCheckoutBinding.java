package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the activity_guest_checkout layout. Its form's rules are bound by AddressFormBinding.
 */
public class ActivityGuestCheckoutBinding extends AddressFormBinding {

    public ActivityGuestCheckoutBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
