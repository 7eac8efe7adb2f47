/*
 * Holds the views of the product page layout, so page code reaches them without lookups, together
 * with the layout variables the page is bound with. The constructor stores every view it is passed
 * in parameter order and builds the reviews binding itself from the inflated root. Abstract
 * setters for the view model, product, price, rating handler, action handler, quantity and variant
 * are left to a subclass. Seven public fields of those same types sit beside them, and nothing in
 * this class writes them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import binding.ContentSingleProductBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.rd.PageIndicatorView;

import handler.ProductActionHandler;
import login.LoginHandler;

/**
 * Base for the fragment_product layout, the product page. Views are named from their ids, except
 * the tagged ones the binding writes to (title, price, saving, stock and the three buttons), the
 * share icon (ic_share), the slot-2 layout that holds the included content_single_product, the
 * root, and the list with id btn_buy_now (btnBuyNowList, as btnBuyNow is the buy-now button).
 */
public abstract class FragmentProductBinding extends ViewDataBinding {

    /**
     * Every view arrives as a positional argument with no check. Several runs share a type, such
     * as the AppCompatButtons btnDetailsWishList, btnBuyNow and cvDetailsWishlist, or the nine
     * TextViews from textViewProductFeature to textviewProductTitle, so a swapped pair inside a
     * run compiles and binds the wrong view.
     */
    public FragmentProductBinding(final Object bindingComponent, final View view, final int localFieldCount,
                                  final AppBarLayout appBarLayout,
                                  final LottieAnimationView btnTryOn,
                                  final AppCompatButton btnDetailsWishList,
                                  final AppCompatButton btnBuyNow,
                                  final AppCompatButton cvDetailsWishlist,
                                  final AppCompatTextView btnDetailsAddToCart,
                                  final AppCompatTextView cvDetailsBuyNow,
                                  final AppCompatButton btnWishlist,
                                  final ImageView cvDetailsAddToCart,
                                  final CardView cardViewpager,
                                  final LinearLayout fragmentProductBnplLayout,
                                  final LinearLayout fragmentProductBnplLayoutOne,
                                  final ImageView fragmentProductBnplLayoutOneImg,
                                  final TextView fragmentProductBnplLayoutOneTitle,
                                  final LinearLayout fragmentProductBnplLayoutThree,
                                  final ImageView fragmentProductBnplLayoutThreeImg,
                                  final TextView fragmentProductBnplLayoutThreeTitle,
                                  final LinearLayout fragmentProductBnplLayoutTwo,
                                  final ImageView fragmentProductBnplLayoutTwoImg,
                                  final TextView fragmentProductBnplLayoutTwoTitle,
                                  final Guideline guidelineRight,
                                  final Guideline guidelineleft,
                                  final ImageView btnshare,
                                  final RecyclerView btnBuyNowList,
                                  final ImageView imgStroke,
                                  final PageIndicatorView btnAddToCart,
                                  final ConstraintLayout contentProductLayout,
                                  final ContentSingleProductBinding contentProductScreen,
                                  final ConstraintLayout layoutProductInfo,
                                  final ConstraintLayout layoutProductRating,
                                  final LinearLayout layoutRate,
                                  final ConstraintLayout fragProductPagerIndicator,
                                  final ConstraintLayout productDetail,
                                  final RatingBar productRatingbarCount,
                                  final NestedScrollView productfragmentNested,
                                  final ProgressBar progressBar,
                                  final RecyclerView productList,
                                  final ConstraintLayout productRootLayout,
                                  final LinearLayout sugarCordinatorBehaviorConstraintLayout,
                                  final TextView textViewProductFeature,
                                  final TextView productPrice,
                                  final TextView productSaving,
                                  final TextView textviewFreeShipping,
                                  final TextView productStock,
                                  final TextView textviewRatingCount,
                                  final TextView textviewRecommended,
                                  final TextView textviewReviewCount,
                                  final TextView textviewProductTitle,
                                  final View viewGreyDottedLineBelowPrice,
                                  final ViewPager linearLayout) {
        // Hands the root, binding component and local field count to ViewDataBinding before any
        // field is stored, as Java requires the super call to come first.
        super(bindingComponent, view, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.btnTryOn = btnTryOn;
        this.btnDetailsWishList = btnDetailsWishList;
        this.btnBuyNow = btnBuyNow;
        this.cvDetailsWishlist = cvDetailsWishlist;
        this.btnDetailsAddToCart = btnDetailsAddToCart;
        this.cvDetailsBuyNow = cvDetailsBuyNow;
        this.btnWishlist = btnWishlist;
        this.cvDetailsAddToCart = cvDetailsAddToCart;
        this.cardViewpager = cardViewpager;
        this.fragmentProductBnplLayout = fragmentProductBnplLayout;
        // The three BNPL rows arrive in the order One, Three, Two, each as layout, then image,
        // then title; a caller writing them as One, Two, Three would swap rows two and three with
        // no compile error, since the types line up.
        this.fragmentProductBnplLayoutOne = fragmentProductBnplLayoutOne;
        this.fragmentProductBnplLayoutOneImg = fragmentProductBnplLayoutOneImg;
        this.fragmentProductBnplLayoutOneTitle = fragmentProductBnplLayoutOneTitle;
        this.fragmentProductBnplLayoutThree = fragmentProductBnplLayoutThree;
        this.fragmentProductBnplLayoutThreeImg = fragmentProductBnplLayoutThreeImg;
        this.fragmentProductBnplLayoutThreeTitle = fragmentProductBnplLayoutThreeTitle;
        this.fragmentProductBnplLayoutTwo = fragmentProductBnplLayoutTwo;
        this.fragmentProductBnplLayoutTwoImg = fragmentProductBnplLayoutTwoImg;
        this.fragmentProductBnplLayoutTwoTitle = fragmentProductBnplLayoutTwoTitle;
        this.guidelineRight = guidelineRight;
        this.guidelineleft = guidelineleft;
        this.btnshare = btnshare;
        this.btnBuyNowList = btnBuyNowList;
        this.imgStroke = imgStroke;
        // btnAddToCart is a PageIndicatorView, and the only ViewPager is the last argument, stored
        // as linearLayout; code expecting a button or a LinearLayout under these names gets
        // neither.
        this.btnAddToCart = btnAddToCart;
        this.contentProductLayout = contentProductLayout;
        // contentProductScreen is a nested binding rather than a view: the included layout's views
        // are reached through its fields, and it is passed in already built.
        this.contentProductScreen = contentProductScreen;
        this.layoutProductInfo = layoutProductInfo;
        this.layoutProductRating = layoutProductRating;
        this.layoutRate = layoutRate;
        this.fragProductPagerIndicator = fragProductPagerIndicator;
        this.productDetail = productDetail;
        this.productRatingbarCount = productRatingbarCount;
        this.productfragmentNested = productfragmentNested;
        this.progressBar = progressBar;
        this.productList = productList;
        this.productRootLayout = productRootLayout;
        this.sugarCordinatorBehaviorConstraintLayout = sugarCordinatorBehaviorConstraintLayout;
        this.textViewProductFeature = textViewProductFeature;
        this.productPrice = productPrice;
        this.productSaving = productSaving;
        this.textviewFreeShipping = textviewFreeShipping;
        this.productStock = productStock;
        this.textviewRatingCount = textviewRatingCount;
        this.textviewRecommended = textviewRecommended;
        this.textviewReviewCount = textviewReviewCount;
        this.textviewProductTitle = textviewProductTitle;
        this.viewGreyDottedLineBelowPrice = viewGreyDottedLineBelowPrice;
        this.linearLayout = linearLayout;
        // Built here rather than passed in: findViewById searches the root and its children for
        // review_layout, and LayoutProductReviewsBinding.bind wraps that view, so the reviews
        // binding exists once the constructor returns.
        this.reviewLayout = LayoutProductReviewsBinding.bind(view.findViewById(com.app.sugarcosmetics.R.id.review_layout));
    }

    // Fields.
    public final AppBarLayout appBarLayout;
    /**
     * btnTryOn is a LottieAnimationView, not a button class.
     */
    public final LottieAnimationView btnTryOn;
    public final AppCompatButton btnDetailsWishList;
    public final AppCompatButton btnBuyNow;
    public final AppCompatButton cvDetailsWishlist;
    public final AppCompatTextView btnDetailsAddToCart;
    public final AppCompatTextView cvDetailsBuyNow;
    public final AppCompatButton btnWishlist;
    /**
     * cvDetailsAddToCart is an ImageView and btnDetailsAddToCart an AppCompatTextView; the
     * AppCompatButtons are btnDetailsWishList, btnBuyNow, cvDetailsWishlist and btnWishlist.
     */
    public final ImageView cvDetailsAddToCart;
    public final CardView cardViewpager;
    public final LinearLayout fragmentProductBnplLayout;
    public final LinearLayout fragmentProductBnplLayoutOne;
    public final ImageView fragmentProductBnplLayoutOneImg;
    public final TextView fragmentProductBnplLayoutOneTitle;
    public final LinearLayout fragmentProductBnplLayoutThree;
    public final ImageView fragmentProductBnplLayoutThreeImg;
    public final TextView fragmentProductBnplLayoutThreeTitle;
    public final LinearLayout fragmentProductBnplLayoutTwo;
    public final ImageView fragmentProductBnplLayoutTwoImg;
    public final TextView fragmentProductBnplLayoutTwoTitle;
    /**
     * Guidelines are layout anchors only and hold no content to set.
     */
    public final Guideline guidelineRight;
    public final Guideline guidelineleft;
    public final ImageView btnshare;
    public final RecyclerView btnBuyNowList;
    public final ImageView imgStroke;
    public final PageIndicatorView btnAddToCart;
    public final ConstraintLayout contentProductLayout;
    public final ContentSingleProductBinding contentProductScreen;
    public final ConstraintLayout layoutProductInfo;
    public final ConstraintLayout layoutProductRating;
    public final LinearLayout layoutRate;
    public final ConstraintLayout fragProductPagerIndicator;
    public final ConstraintLayout productDetail;
    public final RatingBar productRatingbarCount;
    public final NestedScrollView productfragmentNested;
    public final ProgressBar progressBar;
    public final RecyclerView productList;
    public final ConstraintLayout productRootLayout;
    /**
     * Typed as a LinearLayout.
     */
    public final LinearLayout sugarCordinatorBehaviorConstraintLayout;
    public final TextView textViewProductFeature;
    public final TextView productPrice;
    public final TextView productSaving;
    public final TextView textviewFreeShipping;
    public final TextView productStock;
    public final TextView textviewRatingCount;
    public final TextView textviewRecommended;
    public final TextView textviewReviewCount;
    public final TextView textviewProductTitle;
    public final View viewGreyDottedLineBelowPrice;
    public final ViewPager linearLayout;
    /**
     * Final like the views, so it keeps the reviews binding made at construction for the whole
     * life of this binding.
     */
    public final LayoutProductReviewsBinding reviewLayout;
    /**
     * The fields from here down are public and not final, and nothing in this class writes them;
     * assigning one directly runs no setter.
     */
    public ProductScreenViewModel viewModel;
    public Product product;
    /**
     * A nullable Double that starts as null until something assigns it.
     */
    public Double price;
    public LoginHandler loginHandler;
    public ProductActionHandler productActionHandler;
    /**
     * An Integer, so it can be null; unboxing it before a value is set throws
     * NullPointerException.
     */
    public Integer count;
    public Variants variant;

    // Abstracts.
    public abstract void setViewModel(ProductScreenViewModel viewModel);

    /**
     * Declared only: what each setter does is up to the implementing subclass, and calling one
     * through this type runs that subclass's code.
     */
    public abstract void setProduct(Product product);

    public abstract void setTotalPrice(Double totalPrice);

    /**
     * Its argument is a LoginHandler, the same type as the loginHandler field.
     */
    public abstract void setRatingSummary(LoginHandler ratingSummary);

    public abstract void setActionHandler(ProductActionHandler actionHandler);

    /**
     * quantity is an Integer and may be passed as null.
     */
    public abstract void setQuantity(Integer quantity);

    /**
     * Variants comes from the home entity package, so it is that class and not one from the
     * product package.
     */
    public abstract void setVariant(Variants variant);

}
