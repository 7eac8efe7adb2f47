/*
 * Concrete binding for the address-choice layout. It fills the base view fields from a mapped slot
 * array, shows the fields of an Address in four text views, and routes taps on three views back to
 * the fragment. Setters record change bits in dirtyFlags and request a rebind. executeBindings
 * later takes a snapshot of those bits, clears them under the object lock, and redraws only what
 * they cover. onItemClick reads the fragment and address at the moment it runs, so a later
 * setAddress changes what a tap reports without rebuilding any listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapter.ItemClickListener;
import app.cart.CartSummary;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;

public class AddressSelectBindingImpl extends AddressSelectBinding implements ItemClickListener.ItemClickCallback {

    // Fields.
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Each listener carries an id that onItemClick switches on: the address is 1, the icon is 2,
     * the city line is 3.
     */
    public final View.OnClickListener addressClickListener;
    public final View.OnClickListener cityClickListener;
    public final View.OnClickListener iconClickListener;
    /**
     * Bits: 2 for the address, 4 for the fragment, 8 for a full rebind. The initial -1 is replaced
     * by 8 when the constructor calls invalidateAll, before any binding pass.
     */
    public long dirtyFlags = -1;

    static {
        sIncludes = null;
        // Slots 6 to 9 are found by view id. Slots 0 to 5 are not in this table, and they are
        // exactly the six views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        AddressSelectBindingImpl.sViewsWithIds.put(R.id.address_upper_view, 6);
        AddressSelectBindingImpl.sViewsWithIds.put(R.id.deliveringto_tv, 7);
        AddressSelectBindingImpl.sViewsWithIds.put(2131362050, 8);
        AddressSelectBindingImpl.sViewsWithIds.put(2131362048, 9);
    }

    // Constructor.
    public AddressSelectBindingImpl(final DataBindingComponent component,
                                    final View root) {
        // Ten slots, indices 0 to 9, which covers the highest index the other constructor casts.
        this(component, root, ViewDataBinding.mapBindings(component, root, 10, sIncludes, sViewsWithIds));
    }

    public AddressSelectBindingImpl(DataBindingComponent component, View view,
                                    Object[] objects) {
        // Slot to field: 0 addressLayout, 1 nameView, 2 phoneView, 3 iconView, 4 addressView, 5
        // cityView, 6 container, 7 titleView, 8 deliverButton, 9 changeButton. If a layout change
        // alters a view's type, the matching cast throws ClassCastException when the binding is
        // built.
        super(component, view, 0, (LinearLayout) objects[6],
                (Button) objects[9], (Button) objects[8],
                (TextView) objects[7], (AppCompatImageView) objects[3],
                (ConstraintLayout) objects[0], (TextView) objects[4],
                (TextView) objects[5], (TextView) objects[1],
                (TextView) objects[2]);
        iconView.setTag(null);
        addressLayout.setTag(null);
        addressView.setTag(null);
        cityView.setTag(null);
        nameView.setTag(null);
        phoneView.setTag(null);

        setRootTag(view);
        // The listeners are created once, after super() so they can take this. They are attached
        // only on a full-rebind pass (bit 8).
        cityClickListener = new ItemClickListener(this, 3);
        addressClickListener = new ItemClickListener(this, 1);
        iconClickListener = new ItemClickListener(this, 2);
        // Sets the full-rebind bit, so the first executeBindings both fills the texts and attaches
        // the listeners.
        invalidateAll();
    }

    // Public.
    @Override
    public void executeBindings() {
        long flags;
        // The snapshot and clear happen together under the lock. A setter that runs during this
        // pass sets its bit after the clear, so the next pass picks it up instead of losing it.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        final Address address = this.address;
        long dirtyFlag = 0;
        // Mask 10 is bits 8 and 2, so the texts are recomputed on a full rebind or after
        // setAddress. Example: after setAddress alone, flags is 2. Then flags & 10 is 2 and the
        // texts refresh, while flags & 8 is 0 and the listeners are left alone.
        long dirtyFlag3 = flags & 10;
        String fullName = null;
        String phoneNumber = null;
        String addressTwo = null;
        String province = null;
        String fullAddress = null;
        String zip = null;
        String cityLine = null;
        if (dirtyFlag3 != dirtyFlag) {
            if (address != null) {
                province = address.getProvince();
                fullName = address.getName();
                addressTwo = address.getAddress2();
                phoneNumber = address.getPhone();
                fullAddress = address.getAddress1();
                cityLine = address.getCity();
                zip = address.getZip();
            }
            // The address line is address1, a tab, then address2. The city line is city, tab,
            // province, tab, zip. For example, city C, province P and zip Z give C, tab, P, tab,
            // Z.
            fullAddress += '\t';
            cityLine += '\t';
            fullAddress += (addressTwo);
            cityLine += (province);
            cityLine += '\t';
            cityLine += (zip);
        }
        // Only invalidateAll sets bit 8, so the listeners are attached on the first pass and are
        // not re-attached when the address or fragment changes.
        if ((flags & 8) != dirtyFlag) {
            iconView.setOnClickListener(iconClickListener);
            addressLayout.setOnClickListener(addressClickListener);
            cityView.setOnClickListener(cityClickListener);
        }
        if (dirtyFlag3 != dirtyFlag) {
            TextViewBindingAdapter.setText(addressView, fullAddress);
            TextViewBindingAdapter.setText(cityView, cityLine);
            TextViewBindingAdapter.setText(nameView, fullName);
            TextViewBindingAdapter.setText(phoneView, phoneNumber);
        }
    }

    @Override
    public void setFragment(ChooseAddressFragment fragment) {
        // Stores the fragment and sets bit 4. executeBindings tests only bits 2 and 8, so no view
        // changes, but onItemClick reads the new fragment straight from the field.
        this.fragment = fragment;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        super.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setAddress(Address address) {
        // Bit 2 is inside mask 10, so the four address texts are redrawn on the next pass. The
        // notify call lets property observers react before the rebind is requested.
        this.address = address;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        super.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setCartSummary(CartSummary cartSummary) {
        // Only stores the value. No dirty bit, notification or rebind follows, and executeBindings
        // never reads cartSummary.
        this.cartSummary = cartSummary;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 2 or 4 is replaced by 8. Mask 10 still
            // covers 8, so the address texts are refreshed anyway.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts. A fragment change alone therefore still reports pending work
            // until the next pass clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object,
                                 int fieldId) {
        // The local field count is 0, so nothing is observed and no field change ever requests a
        // rebind here.
        return false;
    }

    @Override
    public final void onItemClick(int i,
                                  View view) {
        boolean j = false;
        // Worked mapping: iconView goes to 2 and then onAddressIconClick, addressLayout goes to 1
        // and then onAddressClick, and cityView goes to 3 and then onAddressClick.
        switch (i) {
            case 1: {
                final ChooseAddressFragment fragment = this.fragment;
                final Address address = this.address;
                // A null fragment turns the tap into a no-op. The address may be null and is
                // passed on as it is.
                j = (fragment != null);
                if (j) {
                    fragment.onAddressClick(address);
                    return;
                }
                return;
            }
            case 2: {
                final ChooseAddressFragment fragment = this.fragment;
                final Address address = this.address;
                j = (fragment != null);
                if (j) {
                    fragment.onAddressIconClick(address);
                    return;
                }
                return;
            }
            case 3: {
                final ChooseAddressFragment fragment = this.fragment;
                final Address address = this.address;
                j = (fragment != null);
                if (j) {
                    fragment.onAddressClick(address);
                    return;
                }
            }
            // Ids other than 1 to 3, and id 3 with no fragment, reach here and do nothing.
            break;
        }
    }

}
