package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the dialog_otp_payment_page layout. It binds no view and has no layout variables.
 */
public class DialogOtpPaymentPageBinding extends RootBinding {

    public DialogOtpPaymentPageBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
