package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import br.com.ilhasoft.support.validation.binding.LengthBindings;

import com.app.sugarcosmetics.R;

/**
 * Base of the address form layouts' bindings (activity_address, activity_update_address,
 * activity_guest_checkout, each including content_address_form). They have no layout variables;
 * their only expressions are the required fields' rules, bound once on the full rebind.
 */
public abstract class AddressFormBinding extends RootBinding {
    private static final int[] REQUIRED = {R.id.edittext_first_name, R.id.edittext_phone, R.id.edittext_flat,
            R.id.edittext_street, R.id.edittext_pincode, R.id.edittext_city, R.id.edittext_state};

    public AddressFormBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        if (dirty != 0) {
            for (int id : REQUIRED) {
                TextView field = getRoot().findViewById(id);
                LengthBindings.bindingEmpty(field, true, field.getResources().getString(R.string.error_required_field), true);
            }
        }
    }
}
