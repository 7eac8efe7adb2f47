package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

/**
 * Binding of the activity_upi_referral layout: the customer's referral code, the code to apply,
 * the UPI id and the referral rewards. It has no layout variables.
 */
public class ActivityUpiReferralBinding extends RootBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, found by tag; slots 1 to 6 are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textview_referral_code, 1);
        sViewsWithIds.put(R.id.edittext_referral_code, 2);
        sViewsWithIds.put(R.id.button_apply_referral, 3);
        sViewsWithIds.put(R.id.textview_upi_id, 4);
        sViewsWithIds.put(R.id.button_add_upi, 5);
        sViewsWithIds.put(R.id.recyclerview_credit_reward, 6);
    }

    // Fields.
    public final TextView textviewReferralCode;
    public final EditText edittextReferralCode;
    public final Button buttonApplyReferral;
    public final TextView textviewUpiId;
    public final Button buttonAddUpi;
    public final RecyclerView recyclerviewCreditReward;

    public ActivityUpiReferralBinding(final DataBindingComponent component, final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, sViewsWithIds));
    }

    private ActivityUpiReferralBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root);
        textviewReferralCode = (TextView) bindings[1];
        edittextReferralCode = (EditText) bindings[2];
        buttonApplyReferral = (Button) bindings[3];
        textviewUpiId = (TextView) bindings[4];
        buttonAddUpi = (Button) bindings[5];
        recyclerviewCreditReward = (RecyclerView) bindings[6];
    }
}
