/*
 * Binds the product screen's views and an included content_single_product binding to a product,
 * variant, total price, quantity, rating-summary handler, view model and action handler. Each
 * setter stores its value, sets one dirty bit and requests a rebind. executeBindings then updates
 * only the views tied to the set bits, forwards most values to the included binding and finally
 * runs that binding's own pass. The wishlist, buy-now and add-to-cart buttons share this class as
 * their click callback, and onItemClick reads the current product, variant and handler at click
 * time. invalidateAll and hasPendingBindings also cover the included binding.
 */
package app.binding;

import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.rd.PageIndicatorView;

import app.adapter.ItemClickListener;
import binding.ContentSingleProductBinding;
import handler.ProductActionHandler;
import login.LoginHandler;
import priceadapter.ButtonTextAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ProductFragmentBinding extends FragmentProductBinding implements ItemClickListener.ItemClickCallback {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 2, the container view, holds the included content_single_product layout, whose
        // binding is stored in slot 10; 50 is the size of the slot array.
        sIncludes = new IncludedLayouts(50);
        sIncludes.setIncludes(
                2, new String[]{"content_single_product"}, new int[]{10},
                new int[]{R.layout.content_single_product});
        // Maps layout view ids to slots 11 to 49, and the last entry uses an id from
        // com.razorpay.R rather than the app's R; lower slots are located through their layout
        // tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.productfragment_nested, 11);
        sViewsWithIds.put(R.id.card_viewpager, 12);
        sViewsWithIds.put(R.id.frag_product_pager_indicator, 13);
        sViewsWithIds.put(R.id.linearLayout, 14);
        sViewsWithIds.put(R.id.product_list, 15);
        sViewsWithIds.put(R.id.guidelineleft, 16);
        sViewsWithIds.put(R.id.guidelineRight, 17);
        sViewsWithIds.put(R.id.layout_rate, 18);
        sViewsWithIds.put(R.id.ic_share, 19);
        sViewsWithIds.put(R.id.btn_try_on, 20);
        sViewsWithIds.put(R.id.btn_details_wish_list, 21);
        sViewsWithIds.put(R.id.btn_add_to_cart, 22);
        sViewsWithIds.put(R.id.btn_buy_now, 23);
        sViewsWithIds.put(R.id.product_detail, 24);
        sViewsWithIds.put(R.id.layout_product_rating, 25);
        sViewsWithIds.put(R.id.product_ratingbar_count, 26);
        sViewsWithIds.put(R.id.textview_rating_count, 27);
        sViewsWithIds.put(R.id.textview_review_count, 28);
        sViewsWithIds.put(R.id.textview_free_shipping, 29);
        sViewsWithIds.put(R.id.textview_recommended, 30);
        sViewsWithIds.put(R.id.fragment_product_bnpl_layout, 31);
        sViewsWithIds.put(R.id.view_grey_dotted_line_below_price, 32);
        sViewsWithIds.put(R.id.fragment_product_bnpl_layout_one, 33);
        sViewsWithIds.put(R.id.fragment_product_bnpl_layout_one_img, 34);
        sViewsWithIds.put(R.id.fragment_product_bnpl_layout_one_title, 35);
        sViewsWithIds.put(R.id.fragment_product_bnpl_layout_two, 36);
        sViewsWithIds.put(R.id.fragment_product_bnpl_layout_two_img, 37);
        sViewsWithIds.put(R.id.fragment_product_bnpl_layout_two_title, 38);
        sViewsWithIds.put(R.id.fragment_product_bnpl_layout_three, 39);
        sViewsWithIds.put(R.id.fragment_product_bnpl_layout_three_img, 40);
        sViewsWithIds.put(R.id.fragment_product_bnpl_layout_three_title, 41);
        sViewsWithIds.put(R.id.layout_product_info, 42);
        sViewsWithIds.put(R.id.img_stroke, 43);
        sViewsWithIds.put(R.id.textViewProductFeature, 44);
        sViewsWithIds.put(R.id.sugarCordinatorBehaviorConstraintLayout, 45);
        sViewsWithIds.put(R.id.cv_details_add_to_cart, 46);
        sViewsWithIds.put(R.id.cv_details_wishlist, 47);
        sViewsWithIds.put(R.id.cv_details_buy_now, 48);
        sViewsWithIds.put(com.razorpay.R.id.progressBar, 49);
    }

    /**
     * Click listeners built with ids 1, 2 and 3; each forwards to onItemClick with its id, and
     * executeBindings attaches them on a full refresh.
     */
    public final View.OnClickListener mClickCallbackTwo;
    public final View.OnClickListener mClickCallbackOne;
    public final View.OnClickListener mClickCallbackThree;

    public ProductFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    public ProductFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[1]
            , (LottieAnimationView) bindings[20]
            , (AppCompatButton) bindings[21]
            , (AppCompatButton) bindings[8]
            , (AppCompatButton) bindings[47]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[48]
            , (AppCompatButton) bindings[7]
            , (ImageView) bindings[46]
            , (CardView) bindings[12]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[33]
            , (ImageView) bindings[34]
            , (TextView) bindings[35]
            , (LinearLayout) bindings[39]
            , (ImageView) bindings[40]
            , (TextView) bindings[41]
            , (LinearLayout) bindings[36]
            , (ImageView) bindings[37]
            , (TextView) bindings[38]
            , (Guideline) bindings[17]
            , (Guideline) bindings[16]
            , (ImageView) bindings[19]
            , (RecyclerView) bindings[23]
            , (ImageView) bindings[43]
            , (PageIndicatorView) bindings[22]
            , (ConstraintLayout) bindings[2]
            , (ContentSingleProductBinding) bindings[10]
            , (ConstraintLayout) bindings[42]
            , (ConstraintLayout) bindings[25]
            , (LinearLayout) bindings[18]
            , (ConstraintLayout) bindings[13]
            , (ConstraintLayout) bindings[24]
            , (RatingBar) bindings[26]
            , (NestedScrollView) bindings[11]
            , (ProgressBar) bindings[49]
            , (RecyclerView) bindings[15]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[45]
            , (TextView) bindings[44]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[29]
            , (TextView) bindings[4]
            , (TextView) bindings[27]
            , (TextView) bindings[30]
            , (TextView) bindings[28]
            , (TextView) bindings[3]
            , (View) bindings[32]
            , (ViewPager) bindings[14]
            );
        this.appBarLayout.setTag(null);
        this.btnBuyNow.setTag(null);
        this.btnDetailsAddToCart.setTag(null);
        this.btnWishlist.setTag(null);
        this.btnshare.setTag(null);
        // Attaches the included binding to this one as its container.
        setContainedBinding(this.contentProductScreen);
        this.layoutProductInfo.setTag(null);
        this.productPrice.setTag(null);
        this.productSaving.setTag(null);
        this.productStock.setTag(null);
        this.textviewProductTitle.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallbackTwo = new ItemClickListener(this, 2);
        mClickCallbackOne = new ItemClickListener(this, 1);
        mClickCallbackThree = new ItemClickListener(this, 3);
        // Runs after the listeners are created, because the full refresh it schedules attaches
        // them to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-refresh bit, and every mask tested in executeBindings includes
                // it, so all views and included values are rebound.
                mDirtyFlags = 0x200L;
        }
        // The included binding is invalidated as well, so its own full-refresh work runs when
        // executeBindingsOn reaches it.
        contentProductScreen.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // flushes it through executeBindingsOn.
        if (contentProductScreen.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ProductScreenViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The setters each set one bit: action handler 0x2, view model 0x4, product 0x8, total
            // price 0x10, rating summary 0x20, variant 0x80, quantity 0x100; the number passed to
            // notifyPropertyChanged is that property's id for observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setProduct(Product Product) {
        this.product = Product;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setTotalPrice(Double TotalPrice) {
        this.price = TotalPrice;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setRatingSummary(LoginHandler RatingSummary) {
        this.loginHandler = RatingSummary;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(ProductActionHandler ActionHandler) {
        // No view update depends on this bit alone: the handler is read only inside onItemClick,
        // so a new handler takes effect on the next click.
        this.productActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setQuantity(Integer Quantity) {
        this.count = Quantity;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setVariant(Variants Variant) {
        this.variant = Variant;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContentProductScreen((ContentSingleProductBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeContentProductScreen(ContentSingleProductBinding ContentProductScreen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // fieldId 0 is a whole-object change on the included binding; setting 0x1 and
                    // returning true lets the caller schedule a rebind.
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
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductScreenViewModel viewModel = this.viewModel;
        Product product = this.product;
        Double price = this.price;
        LoginHandler loginHandler = this.loginHandler;
        Variants variant = this.variant;
        Integer count = this.count;
        String variantCompareAtPriceVar3KotlinBangJavaLangStringVariantCompareAtPrice = null;
        String productTitle = null;
        Double variantPriceVar4KotlinBangJavaLangDoublePrice = null;

        // Example: setProduct alone leaves 0x8, and 0x8 & 0x208 is nonzero, so the title is read
        // here; with a null product the title view gets null text.
        if ((dirtyFlags & 0x208L) != 0) {

                if (product != null) {
                    // read product.title
                    productTitle = product.getTitle();
                }
        }
        // Price and compare-at price are read together because the price, saving and stock views
        // below use them; both stay null when variant is null.
        if ((dirtyFlags & 0x280L) != 0) {

                if (variant != null) {
                    // read variant.compare_at_price
                    variantCompareAtPriceVar3KotlinBangJavaLangStringVariantCompareAtPrice = variant.getCompare_at_price();
                    // read variant.price
                    variantPriceVar4KotlinBangJavaLangDoublePrice = variant.getPrice();
                }
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Listeners are attached only on a full refresh: buy now gets id 2, add to cart id 3
            // and wishlist id 1.
            this.btnBuyNow.setOnClickListener(mClickCallbackTwo);
            this.btnDetailsAddToCart.setOnClickListener(mClickCallbackThree);
            this.btnWishlist.setOnClickListener(mClickCallbackOne);
        }
        // Each value goes to the included binding only when its own bit or the full-refresh bit is
        // set, so unchanged values are not pushed again.
        if ((dirtyFlags & 0x210L) != 0) {
            this.contentProductScreen.setPrice(price);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            // The rating-summary handler is handed to the included binding through its option
            // setter.
            this.contentProductScreen.setOption(loginHandler);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            this.contentProductScreen.setProduct(product);
            TextViewBindingAdapter.setText(this.textviewProductTitle, productTitle);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            this.contentProductScreen.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.contentProductScreen.setQuantity(count);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            this.contentProductScreen.setVariant(variant);
            // Example: setVariant sets 0x80, so 0x280 matches; the price and saving views get the
            // variant's price with compare_at_price, while the stock view gets only the price.
            ButtonTextAdapter.setPriceText(this.productPrice, variantPriceVar4KotlinBangJavaLangDoublePrice, variantCompareAtPriceVar3KotlinBangJavaLangStringVariantCompareAtPrice);
            ButtonTextAdapter.setDiscountText(this.productSaving, variantPriceVar4KotlinBangJavaLangDoublePrice, variantCompareAtPriceVar3KotlinBangJavaLangStringVariantCompareAtPrice);
            ButtonTextAdapter.setStockText(this.productStock, variantPriceVar4KotlinBangJavaLangDoublePrice);
        }
        // Runs the included binding's pending pass now, after all its setters above, so it shows
        // the values from this same pass.
        executeBindingsOn(contentProductScreen);
    }

    // sourceId is the id the click listener was created with
    @Override
    public final void onItemClick(int sourceId, View view) {
        // sourceId selects the action, and fields are read at click time, so the latest setter
        // values apply.
        switch (sourceId) {
            case 1: {
                Product product = this.product;
                ProductActionHandler productActionHandler = this.productActionHandler;
                Variants variant = this.variant;
                // A click does nothing until both handler and product are set; variant may be null
                // and is passed through unchanged along with the product's sugar_type.
                if (productActionHandler != null && product != null) {
                    productActionHandler.addToCart(product.getSugar_type(), product, variant);
                }
                break;
            }
            case 2: {
                Product product = this.product;
                ProductActionHandler productActionHandler = this.productActionHandler;
                Variants variant = this.variant;
                if (productActionHandler != null && product != null) {
                    // Id 2 comes from the buy-now button and calls buyNow, while ids 1 and 3 call
                    // addToCart.
                    productActionHandler.buyNow(product.getSugar_type(), product, variant);
                }
                break;
            }
            case 3: {
                Product product = this.product;
                ProductActionHandler productActionHandler = this.productActionHandler;
                Variants variant = this.variant;
                if (productActionHandler != null && product != null) {
                    productActionHandler.addToCart(product.getSugar_type(), product, variant);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
