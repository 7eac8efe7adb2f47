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
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;

import br.com.ilhasoft.support.validation.binding.LengthBindings;
import viewmodel.OTPViewModel;

/**
 * Binding of the fragment_otp_v2 layout, the login screen: the mobile number field is bound
 * two-way to viewModel.getPhoneNumber() and must hold ten digits. Dirty bits: 0x1 the phone number
 * LiveData changed, 0x2 view model replaced, 0x4 full rebind.
 */
public class FragmentOtpV2Binding extends ViewDataBinding {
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
    public OTPViewModel viewModel;

    // writes the edited number back into viewModel.getPhoneNumber()
    public InverseBindingListener mPhoneNumberInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneNumber = TextViewBindingAdapter.getTextString(edittextMobileNumber);
            OTPViewModel viewModel = FragmentOtpV2Binding.this.viewModel;
            if (viewModel != null && viewModel.getPhoneNumber() != null) {
                viewModel.getPhoneNumber().setValue(phoneNumber);
            }
        }
    };

    public FragmentOtpV2Binding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentOtpV2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setViewModel(OTPViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the phone number LiveData; only fieldId 0 counts as its change.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OTPViewModel viewModel = this.viewModel;
        MutableLiveData<String> viewModelPhoneNumber = null;
        String viewModelPhoneNumberGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelPhoneNumber = viewModel.getPhoneNumber();
            }
            updateLiveDataRegistration(0, viewModelPhoneNumber);
            if (viewModelPhoneNumber != null) {
                viewModelPhoneNumberGetValue = viewModelPhoneNumber.getValue();
            }
            TextViewBindingAdapter.setText(this.edittextMobileNumber, viewModelPhoneNumberGetValue);
        }
        // The rules and the text watcher are attached once, on the full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            String error = edittextMobileNumber.getResources().getString(R.string.error_message_mobile_number);
            LengthBindings.bindingMinLength(this.edittextMobileNumber, 10, error, true);
            LengthBindings.bindingMaxLength(this.edittextMobileNumber, 10, error, true);
            TextViewBindingAdapter.setTextWatcher(this.edittextMobileNumber, null, null, null, mPhoneNumberInverseListener);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
