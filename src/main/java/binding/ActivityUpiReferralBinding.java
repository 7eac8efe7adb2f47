package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the activity_upi_referral layout. It binds no view and has no layout variables.
 */
public class ActivityUpiReferralBinding extends RootBinding {

    public ActivityUpiReferralBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
