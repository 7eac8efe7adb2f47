/*
 * Binds a CVV entry field to a view model's cvv LiveData in both directions. The constructor maps
 * the inflated views, clears their tags and calls invalidateAll, which sets the full-refresh bit
 * and schedules executeBindings. That pass copies the LiveData value into the edit text and
 * observes the LiveData, so later values set a dirty bit through onFieldChange. On a full refresh
 * it also attaches the length validators and a text watcher whose listener writes typed text back
 * to the LiveData. Dirty bits are read and written only while synchronized on the binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

import app.viewmodel.CvvInputViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import br.com.ilhasoft.support.validation.binding.LengthBindings;

public class CvvInputBinding extends CvvInputBindingBase  {
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps layout view ids to slots 2 to 7 of the bindings array; slots 0 and 1, the container
        // and the edit text, are found through their layout tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgCvv, 2);
        sViewsWithIds.put(R.id.imgVisaInputCardTypeImg, 3);
        sViewsWithIds.put(R.id.textInputCVV, 4);
        sViewsWithIds.put(R.id.imagView, 5);
        sViewsWithIds.put(R.id.textinput_cvv, 6);
        sViewsWithIds.put(R.id.addCardPaymentButton, 7);
    }

    // writes the edited text back into viewModel.cvv
    public InverseBindingListener mCvvInverseListener =  new InverseBindingListener(){
        @Override
        public void onChange() {
            // Runs on each text change once the watcher is attached; if the view model or its cvv
            // LiveData is null, the typed text is not stored anywhere.
            String cvv = TextViewBindingAdapter.getTextString(cvvEditText);
            // viewModel.cvv
            MutableLiveData<String> ViewModelCvv = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.cvv != null
            boolean viewModelCvvJavaLangObjectNull1 = false;
            // viewModel
            CvvInputViewModel ViewModel = viewModel;

            viewModelJavaLangObjectNull = (ViewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                ViewModelCvv = ViewModel.getCvv();

                viewModelCvvJavaLangObjectNull1 = (ViewModelCvv) != (null);
                if (viewModelCvvJavaLangObjectNull1) {

                    ViewModelCvv.setValue(cvv);
                }
            }
        }
    };

    public CvvInputBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public CvvInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; field 0 is the cvv LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (AppCompatButton) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (EditText) bindings[1]
            , (ExpandableLayout) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (TextInputLayout) bindings[6]
            , (TextView) bindings[4]
            );
        this.cvvContainer.setTag(null);
        this.cvvEditText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any pending bits with 0x4 alone, which executeBindings treats
                // as a full refresh covering text, validators and watcher.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(CvvInputViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read viewModel.cvv and move the observation to the
            // new LiveData, without attaching the validators again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCvv((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelCvv(MutableLiveData<String> ViewModelCvv, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData observer reports; setting 0x1 and
        // returning true lets the caller schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means bits set during the pass are kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CvvInputViewModel viewModel = this.viewModel;
        MutableLiveData<String> viewModelCvv = null;
        String viewModelCvvGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.cvv
                    viewModelCvv = viewModel.getCvv();
                }
                // Called even when viewModelCvv is null, so the observer on an earlier LiveData is
                // dropped.
                updateLiveDataRegistration(0, viewModelCvv);

                if (viewModelCvv != null) {
                    // read viewModel.cvv.getValue()
                    viewModelCvvGetValue = viewModelCvv.getValue();
                }
        }
        // Any of 0x1, 0x2 or 0x4 rewrites the text, with null when the view model or LiveData is
        // absent; after setViewModel only 0x2 is set, so this runs but the next block does not.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.cvvEditText, viewModelCvvGetValue);
        }
        // Only a full refresh attaches the rules: empty text gets the empty error, and a length
        // outside 3 to 4 characters gets the validity error.
        if ((dirtyFlags & 0x4L) != 0) {
            LengthBindings.bindingEmpty(this.cvvEditText, true,cvvEditText.getResources().getString(R.string.title_cvv_is_empty_error), false);
            LengthBindings.bindingMaxLength(this.cvvEditText, 4,cvvEditText.getResources().getString(R.string.title_cvv_should_valid_error), false);
            LengthBindings.bindingMinLength(this.cvvEditText, 3,cvvEditText.getResources().getString(R.string.title_cvv_should_valid_error), false);
            // Attached after the first setText above, so the initial value is not written back;
            // later edits reach mCvvInverseListener.
            TextViewBindingAdapter.setTextWatcher(this.cvvEditText, null, null, null, mCvvInverseListener);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
