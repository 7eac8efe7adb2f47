package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the activity_login layout. It binds no view and has no layout variables.
 */
public class ActivityLoginBinding extends RootBinding {

    public ActivityLoginBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
