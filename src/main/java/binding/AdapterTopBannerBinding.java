package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the adapter_top_banner layout. It binds no view and has no layout variables.
 */
public class AdapterTopBannerBinding extends RootBinding {

    public AdapterTopBannerBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
