package binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;

import viewmodel.OTPViewModel;

/**
 * Binding of the fragment_otp_v2 layout, the login screen: the mobile number field is bound
 * two-way to viewModel.getPhoneNumber() and must hold ten digits. Its dirty bits are OtpFieldBinding's.
 */
public class FragmentOtpV2Binding extends OtpFieldBinding {
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts. There are 8 slots: 0 is the root, 1 is the tagged number field, and
        // 2-7 are found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_send_me_otp, 2);
        sViewsWithIds.put(R.id.checkbox_whatsapp, 3);
        sViewsWithIds.put(R.id.imageview_truecaller_login, 4);
        sViewsWithIds.put(R.id.textview_contact_us, 5);
        sViewsWithIds.put(R.id.textview_continue_as_guest, 6);
        sViewsWithIds.put(R.id.textview_truecaller, 7);
    }

    // Fields.
    public final Button buttonSendMeOtp;
    public final CheckBox checkboxWhatsapp;
    public final EditText edittextMobileNumber;
    public final ImageView imageviewTruecallerLogin;
    public final TextView textviewContactUs;
    public final TextView textviewContinueAsGuest;
    public final TextView textviewTruecaller;

    public FragmentOtpV2Binding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentOtpV2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (EditText) bindings[1], 10, R.string.error_message_mobile_number);
        buttonSendMeOtp = (Button) bindings[2];
        checkboxWhatsapp = (CheckBox) bindings[3];
        edittextMobileNumber = (EditText) bindings[1];
        imageviewTruecallerLogin = (ImageView) bindings[4];
        textviewContactUs = (TextView) bindings[5];
        textviewContinueAsGuest = (TextView) bindings[6];
        textviewTruecaller = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        this.edittextMobileNumber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Inflates fragment_otp_v2 and binds it through the app's mapper, which names this class for it.
     */
    public static FragmentOtpV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_otp_v2, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected MutableLiveData<String> fieldData(OTPViewModel viewModel) {
        return viewModel.getPhoneNumber();
    }
}
