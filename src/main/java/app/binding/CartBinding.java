/*
 * Abstract data-binding holder for the cart screen layout. It exposes 41 view references that the
 * constructor stores once, and no code here changes them. It declares no bound variables or
 * setters, so it only gives typed access to widgets. CartBindingImpl resolves the views from a
 * slot array, passes them up in constructor order, and its executeBindings writes to none of them.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class CartBinding extends ViewDataBinding {

    /**
     * Arguments are stored strictly by position. The five plain View parameters, view2 to view6,
     * go to imageWrapContr, showbcode, showbrand, showtime and boxofferlist. Reordering same-typed
     * arguments in a caller silently swaps widgets, while a type mismatch fails only at the
     * caller's cast.
     */
    public CartBinding(final Object obj, final View view, final int i, TextView addressSubtitle, TextView addressTitle, LinearLayout addressLayout, View bottomDivider, LinearLayout couponLayout, AppBarLayout flutterAppbar, LinearLayout footerLayout, View footerSeparator, AppCompatButton payBtn, LottieAnimationView timer, View view2, View view3, View view4, View view5, View view6, ConstraintLayout constraintLayoutTwo, Guideline guidelineLeft, Guideline guidelineRight, ConstraintLayout horizontalVirtualCartReminder, ConstraintLayout homeappdevice, LinearLayout virtualOffers, NestedScrollView lmCartReminder, ProgressBar progressBar, RecyclerView recyclerViewCart, RecyclerView productrecycleview, RecyclerView cartSuggestionRecyclerview, RecyclerView shippingoffer, RecyclerView mrpMessage, NestedScrollView flutterScrollview, SwipeRefreshLayout cartRespond, TextView textviewEstimatedDelivery, TextView textViewApply, TextView textViewBe, TextView textViewPrivacyPolicy, TextView textViewOffers, TextView textViewAdding, Toolbar toolbar, TextView toolbarSubtitle, TextView toolbarTitle, LinearLayout layoutPay, View payBtnTimerSeperator) {
        super(obj, view, i);
        this.addressSubtitle = addressSubtitle;
        this.addressTitle = addressTitle;
        this.addressLayout = addressLayout;
        this.bottomDivider = bottomDivider;
        this.couponLayout = couponLayout;
        this.flutterAppbar = flutterAppbar;
        this.footerLayout = footerLayout;
        this.footerSeparator = footerSeparator;
        this.payBtn = payBtn;
        this.timer = timer;
        this.imageWrapContr = view2;
        this.showbcode = view3;
        this.showbrand = view4;
        this.showtime = view5;
        this.boxofferlist = view6;
        this.constraintLayoutTwo = constraintLayoutTwo;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.horizontalVirtualCartReminder = horizontalVirtualCartReminder;
        this.homeappdevice = homeappdevice;
        this.virtualOffers = virtualOffers;
        this.lmCartReminder = lmCartReminder;
        this.progressBar = progressBar;
        this.recyclerViewCart = recyclerViewCart;
        this.productrecycleview = productrecycleview;
        this.cartSuggestionRecyclerview = cartSuggestionRecyclerview;
        this.shippingoffer = shippingoffer;
        this.mrpMessage = mrpMessage;
        this.flutterScrollview = flutterScrollview;
        this.cartRespond = cartRespond;
        this.textviewEstimatedDelivery = textviewEstimatedDelivery;
        this.textViewApply = textViewApply;
        this.textViewBe = textViewBe;
        this.textViewPrivacyPolicy = textViewPrivacyPolicy;
        this.textViewOffers = textViewOffers;
        this.textViewAdding = textViewAdding;
        this.toolbar = toolbar;
        this.toolbarSubtitle = toolbarSubtitle;
        this.toolbarTitle = toolbarTitle;
        this.layoutPay = layoutPay;
        this.payBtnTimerSeperator = payBtnTimerSeperator;
    }

    /**
     * Each field holds one view of a single inflated layout. To see which layout view a field
     * holds, follow its slot in CartBindingImpl to the id table there, because the field name is
     * not the layout id.
     */
    public final TextView addressSubtitle;
    public final TextView addressTitle;
    public final LinearLayout addressLayout;
    public final View bottomDivider;
    public final LinearLayout couponLayout;
    public final AppBarLayout flutterAppbar;
    public final LinearLayout footerLayout;
    public final View footerSeparator;
    public final AppCompatButton payBtn;
    public final LottieAnimationView timer;
    /**
     * These five are typed as plain View, so callers get only View methods without a cast. They
     * come from slots 7, 5, 9, 8 and 10 in that order.
     */
    public final View imageWrapContr;
    public final View showbcode;
    public final View showbrand;
    public final View showtime;
    public final View boxofferlist;
    public final ConstraintLayout constraintLayoutTwo;
    /**
     * The two guidelines come from slots 18 and 19.
     */
    public final Guideline guidelineLeft;
    public final Guideline guidelineRight;
    public final ConstraintLayout horizontalVirtualCartReminder;
    public final ConstraintLayout homeappdevice;
    public final LinearLayout virtualOffers;
    /**
     * Filled from slot 35. The other NestedScrollView, flutterScrollview, comes from slot 17.
     */
    public final NestedScrollView lmCartReminder;
    public final ProgressBar progressBar;
    /**
     * Five RecyclerView fields, filled from distinct slots 38, 26, 21, 31 and 24, so each one
     * refers to a separate RecyclerView in the layout.
     */
    public final RecyclerView recyclerViewCart;
    public final RecyclerView productrecycleview;
    public final RecyclerView cartSuggestionRecyclerview;
    public final RecyclerView shippingoffer;
    public final RecyclerView mrpMessage;
    public final NestedScrollView flutterScrollview;
    /**
     * Slot 0. It is one of the views CartBindingImpl finds by tag and whose tag it clears.
     */
    public final SwipeRefreshLayout cartRespond;
    public final TextView textviewEstimatedDelivery;
    public final TextView textViewApply;
    public final TextView textViewBe;
    public final TextView textViewPrivacyPolicy;
    public final TextView textViewOffers;
    public final TextView textViewAdding;
    /**
     * The toolbar is slot 13. toolbarSubtitle is slot 15 and toolbarTitle is slot 14, so their
     * order here differs from their slot order.
     */
    public final Toolbar toolbar;
    public final TextView toolbarSubtitle;
    public final TextView toolbarTitle;
    /**
     * Slot 28, one of several LinearLayout fields. The others are addressLayout, couponLayout,
     * footerLayout and virtualOffers.
     */
    public final LinearLayout layoutPay;
    public final View payBtnTimerSeperator;
}
