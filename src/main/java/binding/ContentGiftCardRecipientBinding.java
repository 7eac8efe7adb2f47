/*
 * Keeps the gift-card recipient's name and e-mail inputs in step with two LiveData strings of the
 * view model, in both directions. Setters and LiveData callbacks only set dirty bits under the
 * object's lock and request a rebind. executeBindings then takes and clears the bits, re-registers
 * whichever LiveData it needs and writes their values into the fields. A full rebind also attaches
 * text watchers whose inverse listeners write each edit back into the LiveData.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.binding.ProductSearchBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of the content_gift_card_recipient layout: the recipient's name and e-mail fields are
 * bound two-way to viewModel.getName() and viewModel.getEmail(). Dirty bits: 0x1 the name LiveData
 * changed, 0x2 the e-mail LiveData changed, 0x4 view model replaced, 0x8 full rebind.
 */
public class ContentGiftCardRecipientBinding extends ProductSearchBinding {
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts. There are 7 slots: 0 is the root, 1 and 2 are the tagged name and
        // e-mail fields, and 3-6 are found by id.
        sIncludes = null;
        // mapBindings puts each view with one of these ids into the given slot of its array, which
        // the private constructor casts. Slots 3-6 must stay below the count 7 passed in the
        // public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textinput_recipient_name, 3);
        sViewsWithIds.put(R.id.textinput_recipient_email, 4);
        sViewsWithIds.put(R.id.textview_gift_card_recipient, 5);
        sViewsWithIds.put(R.id.textview_gift_card_recipient_hint, 6);
    }

    // writes the edited name back into viewModel.getName()
    public InverseBindingListener mNameInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of searchField, the name field. If the view model or its
            // name LiveData is null, the typed text is stored nowhere.
            String name = TextViewBindingAdapter.getTextString(searchField);
            ProductScreenViewModel viewModel = ContentGiftCardRecipientBinding.this.viewModel;
            if (viewModel != null && viewModel.getName() != null) {
                // setValue must run on the main thread, as text watchers do. It fires the slot-0
                // observer, so onFieldChange sets 0x1; when that rebind runs,
                // TextViewBindingAdapter.setText skips writing text equal to what the field
                // already shows.
                viewModel.getName().setValue(name);
            }
        }
    };

    // writes the edited e-mail back into viewModel.getEmail()
    public InverseBindingListener mEmailInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String email = TextViewBindingAdapter.getTextString(quantityField);
            ProductScreenViewModel viewModel = ContentGiftCardRecipientBinding.this.viewModel;
            if (viewModel != null && viewModel.getEmail() != null) {
                viewModel.getEmail().setValue(email);
            }
        }
    };

    public ContentGiftCardRecipientBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ContentGiftCardRecipientBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed slots, 0 and 1, that executeBindings registers. The
        // views follow the superclass constructor's order, with slots 3-6 coming from the id
        // lookups.
        super(bindingComponent, root, 2
            , (CardView) bindings[0]
            , (TextInputEditText) bindings[1]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[3]
            , (TextInputLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.cardView.setTag(null);
        this.searchField.setTag(null);
        this.quantityField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 falls in both field masks (0xd, 0xe) and in the watcher
            // test, so one full pass covers every earlier bit.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(ProductScreenViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Setting 0x4 refreshes both fields on the next pass, because 0x4 & 0xd and 0x4 & 0xe
            // are non-zero. It does not reattach the watchers, because 0x4 & 0x8 is 0.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the name LiveData, slot 1 the e-mail LiveData; only fieldId 0 counts.
        if (fieldId == 0 && (localFieldId == 0 || localFieldId == 1)) {
            synchronized (this) {
                // Example: a new name value gives localFieldId 0 and so 0x1, which matches 0xd but
                // not 0xe, so only the name field is rewritten.
                mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked step means a change during the pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductScreenViewModel viewModel = this.viewModel;
        MutableLiveData<String> viewModelName = null;
        MutableLiveData<String> viewModelEmail = null;

        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                viewModelName = viewModel.getName();
            }
            // Moves slot 0's observer to the current name LiveData and drops the old one. With a
            // null view model it only unregisters, and the field is cleared with null.
            updateLiveDataRegistration(0, viewModelName);
            TextViewBindingAdapter.setText(this.searchField, viewModelName == null ? null : viewModelName.getValue());
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                viewModelEmail = viewModel.getEmail();
            }
            updateLiveDataRegistration(1, viewModelEmail);
            TextViewBindingAdapter.setText(this.quantityField, viewModelEmail == null ? null : viewModelEmail.getValue());
        }
        // The watchers are attached once, on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.searchField, null, null, null, mNameInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.quantityField, null, null, null, mEmailInverseListener);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
