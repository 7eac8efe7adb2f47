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
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;

import br.com.ilhasoft.support.validation.binding.LengthBindings;
import viewmodel.OTPViewModel;

/**
 * Binding of the fragment_otp_recieve layout, the OTP screen: the code field is bound two-way to
 * viewModel.otpInput() and must hold six digits; clickListener is kept for the screen, the layout
 * binds it to no view. Dirty bits: 0x1 the OTP LiveData changed, 0x2 view model replaced, 0x4 full
 * rebind.
 */
public class FragmentOtpRecieveBinding extends ViewDataBinding {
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
    public OTPViewModel viewModel;

    // writes the edited code back into viewModel.otpInput()
    public InverseBindingListener mOtpInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String otp = TextViewBindingAdapter.getTextString(otpEdit);
            OTPViewModel viewModel = FragmentOtpRecieveBinding.this.viewModel;
            if (viewModel != null && viewModel.otpInput() != null) {
                viewModel.otpInput().setValue(otp);
            }
        }
    };

    public FragmentOtpRecieveBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentOtpRecieveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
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

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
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
        // Slot 0 is the OTP LiveData; only fieldId 0 counts as its change.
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
        MutableLiveData<String> viewModelOtpInput = null;
        String viewModelOtpInputGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelOtpInput = viewModel.otpInput();
            }
            updateLiveDataRegistration(0, viewModelOtpInput);
            if (viewModelOtpInput != null) {
                viewModelOtpInputGetValue = viewModelOtpInput.getValue();
            }
            TextViewBindingAdapter.setText(this.otpEdit, viewModelOtpInputGetValue);
        }
        // The rules and the text watcher are attached once, on the full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            String error = otpEdit.getResources().getString(R.string.error_message_otp);
            LengthBindings.bindingMinLength(this.otpEdit, 6, error, true);
            LengthBindings.bindingMaxLength(this.otpEdit, 6, error, true);
            TextViewBindingAdapter.setTextWatcher(this.otpEdit, null, null, null, mOtpInverseListener);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
