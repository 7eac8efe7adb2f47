package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the dialog_fragment_upi_referral layout. It binds no view and has no layout variables.
 */
public class DialogFragmentUpiReferralBinding extends RootBinding {

    public DialogFragmentUpiReferralBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
