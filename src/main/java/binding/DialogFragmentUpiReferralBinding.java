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

import com.app.sugarcosmetics.R;

/**
 * Binding of the dialog_fragment_upi_referral layout: the UPI id field and its save button. It
 * has no layout variables.
 */
public class DialogFragmentUpiReferralBinding extends RootBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, found by tag; slots 1 and 2 are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edittext_upi_id, 1);
        sViewsWithIds.put(R.id.button_save_upi, 2);
    }

    // Fields.
    public final EditText edittextUpiId;
    public final Button buttonSaveUpi;

    public DialogFragmentUpiReferralBinding(final DataBindingComponent component, final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private DialogFragmentUpiReferralBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root);
        edittextUpiId = (EditText) bindings[1];
        buttonSaveUpi = (Button) bindings[2];
    }

    /**
     * Inflates dialog_fragment_upi_referral and binds it through the app's mapper, which names this class for it.
     */
    public static DialogFragmentUpiReferralBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fragment_upi_referral, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
