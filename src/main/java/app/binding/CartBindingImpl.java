/*
 * Concrete binding for the cart layout. It maps a 42-slot array of views into CartBinding's fields
 * and keeps one extra ConstraintLayout of its own. There are no bound variables, so dirtyFlags
 * only records whether a pass is due: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports it. No view is written during a binding pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.app.sugarcosmetics.R;
import com.google.android.material.appbar.AppBarLayout;

public class CartBindingImpl extends CartBinding {

    // Fields.
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, and the constructor's invalidateAll replaces it with 1. Only zero versus
     * nonzero matters, because executeBindings tests no bits.
     */
    public long dirtyFlags = -1;
    /**
     * Slot 2 is the one slot not handed to CartBinding. It is held here, and the constructor
     * clears its tag.
     */
    public final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        // Slots 5 to 41 are found by view id. Slots 0 to 4 are found by binding tag, and those are
        // the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        CartBindingImpl.sViewsWithIds.put(2131362312, 5);
        CartBindingImpl.sViewsWithIds.put(2131361937, 6);
        CartBindingImpl.sViewsWithIds.put(2131362310, 7);
        CartBindingImpl.sViewsWithIds.put(2131362324, 8);
        CartBindingImpl.sViewsWithIds.put(2131362316, 9);
        CartBindingImpl.sViewsWithIds.put(2131362325, 10);
        CartBindingImpl.sViewsWithIds.put(2131362598, 11);
        CartBindingImpl.sViewsWithIds.put(2131361960, 12);
        CartBindingImpl.sViewsWithIds.put(2131364513, 13);
        CartBindingImpl.sViewsWithIds.put(2131364522, 14);
        CartBindingImpl.sViewsWithIds.put(R.id.toolbar_subtitle, 15);
        CartBindingImpl.sViewsWithIds.put(R.id.cart_added_lottie, 16);
        // Entries 17 and 39 take their ids from com.razorpay.R instead of the app's R. They are
        // matched against the layout like any other int id.
        CartBindingImpl.sViewsWithIds.put(com.razorpay.R.id.scrollView, 17);
        CartBindingImpl.sViewsWithIds.put(R.id.guidelineleft, 18);
        CartBindingImpl.sViewsWithIds.put(R.id.guidelineright, 19);
        CartBindingImpl.sViewsWithIds.put(R.id.textview_offers, 20);
        CartBindingImpl.sViewsWithIds.put(2131363784, 21);
        CartBindingImpl.sViewsWithIds.put(R.id.address_estimated_delivery_tentative_layout, 22);
        CartBindingImpl.sViewsWithIds.put(R.id.address_estimated_delivery_tentative, 23);
        CartBindingImpl.sViewsWithIds.put(2131363808, 24);
        CartBindingImpl.sViewsWithIds.put(R.id.textview_gwp, 25);
        CartBindingImpl.sViewsWithIds.put(R.id.recycler_view_gwp, 26);
        CartBindingImpl.sViewsWithIds.put(2131364152, 27);
        CartBindingImpl.sViewsWithIds.put(R.id.upsell_layout, 28);
        CartBindingImpl.sViewsWithIds.put(2131364148, 29);
        CartBindingImpl.sViewsWithIds.put(R.id.addItem_freeshipping_text, 30);
        CartBindingImpl.sViewsWithIds.put(2131363807, 31);
        CartBindingImpl.sViewsWithIds.put(2131362882, 32);
        CartBindingImpl.sViewsWithIds.put(R.id.bottomview_for_viewadjustment, 33);
        CartBindingImpl.sViewsWithIds.put(2131363272, 34);
        CartBindingImpl.sViewsWithIds.put(R.id.parent, 35);
        CartBindingImpl.sViewsWithIds.put(2131362126, 36);
        CartBindingImpl.sViewsWithIds.put(2131364492, 37);
        CartBindingImpl.sViewsWithIds.put(2131363764, 38);
        CartBindingImpl.sViewsWithIds.put(com.razorpay.R.id.progressBar, 39);
        CartBindingImpl.sViewsWithIds.put(2131364636, 40);
        CartBindingImpl.sViewsWithIds.put(R.id.textview_adding, 41);
    }

    // Constructor.
    public CartBindingImpl(final DataBindingComponent component, final View root) {
        // 42 slots, indices 0 to 41. Every index the constructor casts must fall below this count.
        this(component, root,
                ViewDataBinding.mapBindings(component, root, 42,
                        sIncludes, sViewsWithIds));
    }

    public CartBindingImpl(DataBindingComponent component, View view,
                           Object[] objects) {
        // Every slot from 0 to 41 is used exactly once: slot 2 goes to rootLayout and the other 41
        // go to CartBinding's constructor in its parameter order. Each cast must match the view
        // type in the layout, or ClassCastException is thrown while the binding is created.
        super(component, view, 0, (TextView) objects[30],
                (TextView) objects[23], (LinearLayout) objects[22],
                (View) objects[6], (LinearLayout) objects[3],
                (AppBarLayout) objects[12], (LinearLayout) objects[4],
                (View) objects[33], (AppCompatButton) objects[36],
                (LottieAnimationView) objects[16], (View) objects[7],
                (View) objects[5], (View) objects[9],
                (View) objects[8], (View) objects[10],
                (ConstraintLayout) objects[11], (Guideline) objects[18],
                (Guideline) objects[19], (ConstraintLayout) objects[32],
                (ConstraintLayout) objects[1], (LinearLayout) objects[34],
                (NestedScrollView) objects[35], (ProgressBar) objects[39],
                (RecyclerView) objects[38], (RecyclerView) objects[26],
                (RecyclerView) objects[21], (RecyclerView) objects[31],
                (RecyclerView) objects[24], (NestedScrollView) objects[17],
                (SwipeRefreshLayout) objects[0], (TextView) objects[29],
                (TextView) objects[27], (TextView) objects[25],
                (TextView) objects[20], (TextView) objects[37],
                (TextView) objects[41], (Toolbar) objects[13], (TextView) objects[15],
                (TextView) objects[14], (LinearLayout) objects[28],
                (View) objects[40]);
        couponLayout.setTag(null);
        footerLayout.setTag(null);
        homeappdevice.setTag(null);
        rootLayout = (ConstraintLayout) objects[2];
        rootLayout.setTag(null);
        cartRespond.setTag(null);

        // invalidateAll runs last, so hasPendingBindings is true from the moment construction ends
        // until the first pass.
        setRootTag(view);
        invalidateAll();
    }

    // Public.
    @Override
    public void executeBindings() {
        // Only clears the flag under the lock. With no variables there is nothing to compute or
        // write, so calling it repeatedly has no further effect.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value would do. 1 marks the single pass that executeBindings then
            // clears.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object,
                                 int fieldId) {
        // The local field count is 0, so there is no observed field and this always declines to
        // rebind.
        return false;
    }

}
