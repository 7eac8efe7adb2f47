package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the content_registration layout. It binds no view and has no layout variables.
 */
public class ContentRegistrationBinding extends RootBinding {

    public ContentRegistrationBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
