package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the adapter_cart layout. It binds no view and has no layout variables.
 */
public class AdapterCartBinding extends RootBinding {

    public AdapterCartBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
