package binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.ilhasoft.support.validation.binding.LengthBindings;
import br.com.ilhasoft.support.validation.binding.RegexBindings;

import com.app.sugarcosmetics.R;

/**
 * Binding of the fragment_sign_up_new layout, the new customer's first name, last name and e-mail.
 * It has no layout variables; its only expressions are the fields' validation rules (each field
 * required, the e-mail with an "@"), bound once on the full rebind.
 */
public class FragmentSignUpNewBinding extends RootBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, found by tag; slots 1 to 4 are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edittext_first_name, 1);
        sViewsWithIds.put(R.id.edittext_last_name, 2);
        sViewsWithIds.put(R.id.edittext_email, 3);
        sViewsWithIds.put(R.id.button_sign_up, 4);
    }

    // Fields.
    public final EditText edittextFirstName;
    public final EditText edittextLastName;
    public final EditText edittextEmail;
    public final Button buttonSignUp;

    public FragmentSignUpNewBinding(final DataBindingComponent component, final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private FragmentSignUpNewBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root);
        edittextFirstName = (EditText) bindings[1];
        edittextLastName = (EditText) bindings[2];
        edittextEmail = (EditText) bindings[3];
        buttonSignUp = (Button) bindings[4];
    }

    /**
     * Inflates fragment_sign_up_new and binds it through the app's mapper, which names this class for it.
     */
    public static FragmentSignUpNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sign_up_new, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        if (dirty != 0) {
            LengthBindings.bindingEmpty(edittextFirstName, true,
                    edittextFirstName.getResources().getString(R.string.error_message_first_name), true);
            LengthBindings.bindingEmpty(edittextLastName, true,
                    edittextLastName.getResources().getString(R.string.error_message_last_name), true);
            LengthBindings.bindingEmpty(edittextEmail, true,
                    edittextEmail.getResources().getString(R.string.title_email_is_empty_error), true);
            RegexBindings.bindingRegex(edittextEmail, "^(.+)@(.+)$",
                    edittextEmail.getResources().getString(R.string.title_email_should_valid_error), true);
        }
    }
}
