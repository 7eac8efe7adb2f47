package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the adapter_promotion layout. It binds no view and has no layout variables.
 */
public class AdapterPromotionBinding extends RootBinding {

    public AdapterPromotionBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
