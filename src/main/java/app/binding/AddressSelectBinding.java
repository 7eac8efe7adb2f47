/*
 * Abstract data-binding holder for an address-choice layout: it keeps ten view references that the
 * constructor fixes, and three bound variables (the fragment, the cart summary and the address).
 * AddressSelectBindingImpl supplies the setters. Each setter stores its variable and decides
 * whether a rebind follows. The views are then filled from those variables when the bindings run.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.cart.CartSummary;

import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;

public abstract class AddressSelectBinding extends ViewDataBinding {

    /**
     * Views are taken by position, not by name. The second Button becomes deliverButton, and the
     * four trailing TextViews become addressView, cityView, nameView and phoneView in that order.
     * A caller that swaps same-typed arguments binds the wrong widgets with no error.
     */
    public AddressSelectBinding(final Object bindingComponent, final View view, final int localFieldCount,
                                final LinearLayout linearLayout,
                                final Button button, final Button button2,
                                final TextView textView,
                                final AppCompatImageView imageView,
                                final ConstraintLayout constraintLayout,
                                final TextView textView2, final TextView textView3,
                                final TextView textView4, final TextView textView5) {
        super(bindingComponent, view, localFieldCount);
        container = linearLayout;
        changeButton = button;
        deliverButton = button2;
        titleView = textView;
        iconView = imageView;
        addressLayout = constraintLayout;
        addressView = textView2;
        cityView = textView3;
        nameView = textView4;
        phoneView = textView5;
    }

    // Fields.
    public final AppCompatImageView iconView;
    public final Button changeButton;
    public final Button deliverButton;
    public final LinearLayout container;
    public final TextView addressView;
    public final TextView cityView;
    public final TextView nameView;
    public final TextView phoneView;
    public final ConstraintLayout addressLayout;
    public final TextView titleView;
    /**
     * Public and non-final, but callers should assign them through the setters: writing a field
     * directly marks nothing dirty and schedules no rebind.
     */
    public ChooseAddressFragment fragment;
    public CartSummary cartSummary;
    public Address address;

    // Abstracts.
    public abstract void setFragment(ChooseAddressFragment addressFragment);

    public abstract void setAddress(Address address);

    public abstract void setCartSummary(CartSummary cartSummary);

}
