package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the activity_update_address layout. Its form's rules are bound by AddressFormBinding.
 */
public class ActivityUpdateAddressBinding extends AddressFormBinding {

    public ActivityUpdateAddressBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
