package binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import br.com.ilhasoft.support.validation.binding.LengthBindings;
import viewmodel.OTPViewModel;

/**
 * Base of the two login-flow bindings (fragment_otp_v2 and fragment_otp_recieve): one text field
 * bound two-way to a LiveData of the OTPViewModel, which must hold exactly length characters.
 * Dirty bits: 0x1 that LiveData changed, 0x2 view model replaced, 0x4 full rebind.
 */
public abstract class OtpFieldBinding extends ViewDataBinding {
    private final EditText field;
    private final int length;
    private final int errorMessage;
    public OTPViewModel viewModel;

    // writes the edited text back into the view model's LiveData
    private final InverseBindingListener mFieldInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(field);
            OTPViewModel viewModel = OtpFieldBinding.this.viewModel;
            if (viewModel != null && fieldData(viewModel) != null) {
                fieldData(viewModel).setValue(text);
            }
        }
    };

    protected OtpFieldBinding(Object bindingComponent, View root, EditText field, int length, int errorMessage) {
        super(bindingComponent, root, 1);
        this.field = field;
        this.length = length;
        this.errorMessage = errorMessage;
    }

    /** The LiveData the field is bound to. */
    protected abstract MutableLiveData<String> fieldData(OTPViewModel viewModel);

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
        // Slot 0 is the field's LiveData; only fieldId 0 counts as its change.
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
        MutableLiveData<String> viewModelFieldData = null;
        String viewModelFieldDataGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelFieldData = fieldData(viewModel);
            }
            updateLiveDataRegistration(0, viewModelFieldData);
            if (viewModelFieldData != null) {
                viewModelFieldDataGetValue = viewModelFieldData.getValue();
            }
            TextViewBindingAdapter.setText(this.field, viewModelFieldDataGetValue);
        }
        // The rules and the text watcher are attached once, on the full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            String error = field.getResources().getString(errorMessage);
            LengthBindings.bindingMinLength(this.field, length, error, true);
            LengthBindings.bindingMaxLength(this.field, length, error, true);
            TextViewBindingAdapter.setTextWatcher(this.field, null, null, null, mFieldInverseListener);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
