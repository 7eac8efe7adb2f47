package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the activity_forget_password layout. It binds no view and has no layout variables.
 */
public class ActivityForgetPasswordBinding extends RootBinding {

    public ActivityForgetPasswordBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
