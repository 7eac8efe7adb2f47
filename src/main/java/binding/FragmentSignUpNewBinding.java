package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the fragment_sign_up_new layout. It binds no view and has no layout variables.
 */
public class FragmentSignUpNewBinding extends RootBinding {

    public FragmentSignUpNewBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
