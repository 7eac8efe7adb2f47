package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the content_gift_card_recipient layout. It binds no view and has no layout variables.
 */
public class ContentGiftCardRecipientBinding extends RootBinding {

    public ContentGiftCardRecipientBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
