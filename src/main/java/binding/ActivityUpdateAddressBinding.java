package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the activity_update_address layout. It binds no view and has no layout variables.
 */
public class ActivityUpdateAddressBinding extends RootBinding {

    public ActivityUpdateAddressBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
