package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the dialog_last_payment_card_cvv layout. It binds no view and has no layout variables.
 */
public class DialogLastPaymentCardCvvBinding extends RootBinding {

    public DialogLastPaymentCardCvvBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
