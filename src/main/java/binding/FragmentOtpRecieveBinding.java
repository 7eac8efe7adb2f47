package binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;

import viewmodel.OTPViewModel;

/**
 * Binding of the fragment_otp_recieve layout, the OTP screen: the code field is bound two-way to
 * viewModel.otpInput() and must hold six digits; clickListener is kept for the screen, the layout
 * binds it to no view. Its dirty bits are OtpFieldBinding's.
 */
public class FragmentOtpRecieveBinding extends OtpFieldBinding {
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts. There are 7 slots: 0 is the root, 1 is the tagged code field, and
        // 2-6 are found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_validate, 2);
        sViewsWithIds.put(R.id.phone_number_text, 3);
        sViewsWithIds.put(R.id.textview_contact_us, 4);
        sViewsWithIds.put(R.id.textview_resend, 5);
        sViewsWithIds.put(R.id.timer_text, 6);
    }

    // Fields.
    public final Button buttonValidate;
    public final EditText otpEdit;
    public final TextView phoneNumberText;
    public final TextView textviewContactUs;
    public final TextView textviewResend;
    public final TextView timerText;
    public View.OnClickListener clickListener;

    public FragmentOtpRecieveBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentOtpRecieveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (EditText) bindings[1], 6, R.string.error_message_otp);
        buttonValidate = (Button) bindings[2];
        otpEdit = (EditText) bindings[1];
        phoneNumberText = (TextView) bindings[3];
        textviewContactUs = (TextView) bindings[4];
        textviewResend = (TextView) bindings[5];
        timerText = (TextView) bindings[6];
        ((View) bindings[0]).setTag(null);
        this.otpEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Inflates fragment_otp_recieve and binds it through the app's mapper, which names this class for it.
     */
    public static FragmentOtpRecieveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_otp_recieve, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected MutableLiveData<String> fieldData(OTPViewModel viewModel) {
        return viewModel.otpInput();
    }
}
