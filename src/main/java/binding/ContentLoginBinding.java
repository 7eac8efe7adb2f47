package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the content_login layout. It binds no view and has no layout variables.
 */
public class ContentLoginBinding extends RootBinding {

    public ContentLoginBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
