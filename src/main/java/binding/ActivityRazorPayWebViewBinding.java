package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the activity_razor_pay_web_view layout. It binds no view and has no layout variables.
 */
public class ActivityRazorPayWebViewBinding extends RootBinding {

    public ActivityRazorPayWebViewBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
