package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the activity_address layout. Its form's rules are bound by AddressFormBinding.
 */
public class ActivityAddressBinding extends AddressFormBinding {

    public ActivityAddressBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
