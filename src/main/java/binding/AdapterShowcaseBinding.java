package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the adapter_showcase layout. It binds no view and has no layout variables.
 */
public class AdapterShowcaseBinding extends RootBinding {

    public AdapterShowcaseBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
