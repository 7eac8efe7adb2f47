/*
 * Concrete two-way binding between an email text field and the email LiveData of EmailViewModel,
 * with input validators attached on full rebinds. Text flows in both directions. executeBindings
 * copies the LiveData value into the field, and emailWatcher copies each edit back into the same
 * LiveData. The LiveData is registered as local field 0, so a change reported for it makes
 * onFieldChange set bit 1 and request a rebind. setEmailViewModel sets bit 2 and invalidateAll
 * sets bit 8.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.email.EmailViewModel;
import login.LoginHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import br.com.ilhasoft.support.validation.binding.LengthBindings;
import br.com.ilhasoft.support.validation.binding.RegexBindings;
import br.com.ilhasoft.support.validation.binding.TypeBindings;

import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class EmailInputBindingImpl extends EmailInputBinding {

    // Fields.
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Built in the constructor but attached as the field's watcher only on a full-rebind pass.
     * Edits therefore reach the view model only after the first executeBindings.
     */
    public InverseBindingListener emailWatcher;
    public long dirtyFlags = -1;
    /**
     * Slot 1 is absent from the id table, and its tag is cleared after mapping.
     */
    public final TextInputEditText emailField;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        EmailInputBindingImpl.sViewsWithIds.put(R.id.textinput_email, 2);
        EmailInputBindingImpl.sViewsWithIds.put(R.id.button_submit, 3);
    }

    // Constructor.
    public EmailInputBindingImpl(final DataBindingComponent component,
                                 final View root) {
        this(component, root,
                ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    public EmailInputBindingImpl(DataBindingComponent component, View view,
                                 Object[] objects) {
        // A local field count of 1 reserves the single observer slot, 0, which executeBindings
        // uses for the email LiveData.
        super(component, view, 1, (AppCompatButton) objects[3],
                (NestedScrollView) objects[0], (TextInputLayout) objects[2]);
        emailWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the current text and writes it with setValue, which LiveData requires on
                // the main thread. A null view model or null LiveData drops the edit.
                final String emailInputData = TextViewBindingAdapter.getTextString(emailField);
                final EmailViewModel emailViewModel = EmailInputBindingImpl.this.emailViewModel;
                if (emailViewModel != null) {
                    final MutableLiveData<String> mutableLiveData = emailViewModel.getEmail();
                    if (mutableLiveData != null) {
                        mutableLiveData.setValue(emailInputData);
                    }
                }
            }
        };
        scrollContainer.setTag(null);
        emailField = (TextInputEditText) objects[1];
        emailField.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    // Public.
    @Override
    public void executeBindings() {
        long dirtyFlag = 0L;
        synchronized (this) {
            dirtyFlag = dirtyFlags;
            dirtyFlags = 0L;
        }
        final EmailViewModel emailViewModel = this.emailViewModel;
        String mutableLiveData = null;
        // Mask 11 is bits 8, 2 and 1: a full rebind, a new view model, or a change in the observed
        // LiveData. Example: after setEmailViewModel alone, flags is 2. Then flags & 11 is 2 and
        // the field is refilled, while flags & 8 is 0 and the validators are not re-attached.
        final long dirtyFlag5 = dirtyFlag & 11;
        if (dirtyFlag5 != 0L) {
            LiveData<String> emailLiveData = null;
            if (null != emailViewModel) {
                emailLiveData = emailViewModel.getEmail();
            }
            // Re-registers observer slot 0 on whichever LiveData the current view model returns,
            // so switching view models moves the observation to the new one.
            updateLiveDataRegistration(0, emailLiveData);
            if (emailLiveData != null) {
                mutableLiveData = emailLiveData.getValue();
            }
        }
        if (dirtyFlag5 != 0L) {
            // With no view model or no value, mutableLiveData stays null and is passed to setText
            // as it is.
            TextViewBindingAdapter.setText(emailField, mutableLiveData);
        }
        if ((dirtyFlag & 8L) != 0L) {
            // Only invalidateAll sets bit 8, so the validators and the watcher are installed on
            // full rebinds, not on every text update.
            LengthBindings.bindingEmpty(emailField, true,
                    emailField.getResources().getString(R.string.title_email_is_empty_error), false);
            // The pattern needs at least one character before and after an @: a@b passes, while @b
            // and a@ fail.
            RegexBindings.bindingRegex(emailField, "^(.+)@(.+)$",
                    emailField.getResources().getString(R.string.title_email_should_valid_error), false);
            // emailWatcher is passed as the attribute-changed listener, so it is called on each
            // text change. The other three watcher slots are left null.
            TextViewBindingAdapter.setTextWatcher(emailField, null,
                    null, null, emailWatcher);
            TypeBindings.bindingTypeValidation(emailField, null,
                    null, true);
        }
    }

    @Override
    public void setEmailViewModel(EmailViewModel viewModel) {
        this.emailViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        // Sets bit 2, so the next pass re-registers the LiveData and refills the field from the
        // new view model.
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 8, which replaces any pending bit 1 or 2. Mask 11 still includes 8, so the
            // field is refilled anyway.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object,
                                 int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is the email LiveData registered in executeBindings. No other
                // local id is observed.
                return this.onChangeEmailData((MutableLiveData<String>) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setHandler(LoginHandler loginHandler) {
        // Only stores the handler. No bit, notification or rebind follows, and executeBindings
        // never reads it.
        this.handler = loginHandler;
    }

    /**
     * Returning true is what makes the base class request a rebind. For fieldId 0 it first sets
     * bit 1, so the next pass copies the new value into the field. Other ids are ignored.
     */
    public final boolean onChangeEmailData(MutableLiveData<String> data, int i) {
        switch (i) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }

}
