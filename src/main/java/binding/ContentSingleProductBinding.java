/*
 * Fills the product page's content from a Product, a Variants and a ProductScreenViewModel, and
 * drives the included recipient card's binding. Building the binding maps 118 view slots once,
 * casts them into the superclass, registers the include as a contained binding and forces a full
 * rebind. Setters store a value and OR a dirty bit under the object's lock before requesting a
 * rebind. executeBindings takes and clears the bits, updates only the views whose mask matches and
 * pushes the view model down. It ends by executing the include's pending bindings in the same
 * pass.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ProductScreenBinding;
import app.binding.ProductSearchBinding;
import at.blogc.android.views.ExpandableTextView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import login.LoginHandler;
import priceadapter.ButtonTextAdapter;
import pricing.PriceParser;

/**
 * Binding of the content_single_product layout, the product page's content: the product's title,
 * the variant's price, compare-at price and saving, and the included gift-card recipient card
 * (content_gift_card_recipient), which gets the view model. Quantity, price and option are only
 * stored, and no setter notifies a property: nothing observes this included binding's variables.
 * Dirty bits: 0x1 product, 0x2 variant, 0x20 view model, 0x40 full rebind.
 */
public class ContentSingleProductBinding extends ProductScreenBinding {
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // There are 118 slots: 0 is the root, 1-4 are the tagged name, price, compare-at price and
        // saving texts, 5 is the tagged card that includes content_gift_card_recipient, 6 is that
        // include's binding, and 7-117 are found by id.
        sIncludes = new IncludedLayouts(118);
        // Tells mapBindings that the tagged view in slot 5 holds the content_gift_card_recipient
        // include. That include's binding, created through the app's mapper for the layout, is
        // stored in slot 6. The 118 here must equal the count passed to mapBindings.
        sIncludes.setIncludes(
                5, new String[]{"content_gift_card_recipient"}, new int[]{6},
                new int[]{R.layout.content_gift_card_recipient});
        // Each id maps to the slot that the constructor casts. The layout's view with that id must
        // have the cast type, or the private constructor throws ClassCastException when the
        // binding is built.
        sViewsWithIds = new SparseIntArray();
        // Id slots run without gaps from 7 up to 117, the last index of the 118-slot array.
        sViewsWithIds.put(R.id.back_icon, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.card_image, 9);
        sViewsWithIds.put(R.id.card_details, 10);
        sViewsWithIds.put(R.id.card_reviews, 11);
        sViewsWithIds.put(R.id.card_price, 12);
        sViewsWithIds.put(R.id.card_wishlist, 13);
        sViewsWithIds.put(R.id.card_share, 14);
        sViewsWithIds.put(R.id.layout_info, 15);
        sViewsWithIds.put(R.id.layout_size, 16);
        sViewsWithIds.put(R.id.layout_stock, 17);
        sViewsWithIds.put(R.id.card_banner, 18);
        sViewsWithIds.put(R.id.rating_bar, 19);
        sViewsWithIds.put(R.id.pincode_input, 20);
        sViewsWithIds.put(R.id.divider, 21);
        sViewsWithIds.put(R.id.start_guide, 22);
        sViewsWithIds.put(R.id.end_guide, 23);
        sViewsWithIds.put(R.id.thumbnail_scroll, 24);
        sViewsWithIds.put(R.id.description_text, 25);
        sViewsWithIds.put(R.id.expandable_description, 26);
        sViewsWithIds.put(R.id.separator, 27);
        sViewsWithIds.put(R.id.share_icon, 28);
        sViewsWithIds.put(R.id.wish_icon, 29);
        sViewsWithIds.put(R.id.cart_icon, 30);
        sViewsWithIds.put(R.id.arrow_icon, 31);
        sViewsWithIds.put(R.id.rating_layout, 32);
        sViewsWithIds.put(R.id.star1, 33);
        sViewsWithIds.put(R.id.star2, 34);
        sViewsWithIds.put(R.id.star3, 35);
        sViewsWithIds.put(R.id.star4, 36);
        sViewsWithIds.put(R.id.star5, 37);
        sViewsWithIds.put(R.id.badge, 38);
        sViewsWithIds.put(R.id.divider_top, 39);
        sViewsWithIds.put(R.id.divider_bottom, 40);
        sViewsWithIds.put(R.id.size_label, 41);
        sViewsWithIds.put(R.id.color_layout, 42);
        sViewsWithIds.put(R.id.size_layout, 43);
        sViewsWithIds.put(R.id.price_layout, 44);
        sViewsWithIds.put(R.id.bundle_layout, 45);
        sViewsWithIds.put(R.id.section_reviews, 46);
        sViewsWithIds.put(R.id.section_details, 47);
        sViewsWithIds.put(R.id.section_shipping, 48);
        sViewsWithIds.put(R.id.section_returns, 49);
        sViewsWithIds.put(R.id.section_similar, 50);
        sViewsWithIds.put(R.id.similar_list, 51);
        sViewsWithIds.put(R.id.banner_layout, 52);
        sViewsWithIds.put(R.id.promo_layout, 53);
        sViewsWithIds.put(R.id.tags_layout, 54);
        sViewsWithIds.put(R.id.dots_layout, 55);
        sViewsWithIds.put(R.id.top_bar, 56);
        sViewsWithIds.put(R.id.bottom_bar, 57);
        sViewsWithIds.put(R.id.filter_layout, 58);
        sViewsWithIds.put(R.id.cart_layout, 59);
        sViewsWithIds.put(R.id.buy_layout, 60);
        sViewsWithIds.put(R.id.offer_layout, 61);
        sViewsWithIds.put(R.id.stock_layout, 62);
        sViewsWithIds.put(R.id.review_layout, 63);
        sViewsWithIds.put(R.id.footer_divider, 64);
        sViewsWithIds.put(R.id.content_layout, 65);
        sViewsWithIds.put(R.id.rating_progress1, 66);
        sViewsWithIds.put(R.id.rating_progress2, 67);
        sViewsWithIds.put(R.id.rating_progress3, 68);
        sViewsWithIds.put(R.id.rating_progress4, 69);
        sViewsWithIds.put(R.id.rating_progress5, 70);
        sViewsWithIds.put(R.id.rating_summary, 71);
        sViewsWithIds.put(R.id.rating_average, 72);
        sViewsWithIds.put(R.id.review_list, 73);
        sViewsWithIds.put(R.id.image_list, 74);
        sViewsWithIds.put(R.id.variant_list, 75);
        sViewsWithIds.put(R.id.faq_list, 76);
        sViewsWithIds.put(R.id.offer_list, 77);
        sViewsWithIds.put(R.id.banner_list, 78);
        sViewsWithIds.put(R.id.color_list, 79);
        sViewsWithIds.put(R.id.size_list, 80);
        sViewsWithIds.put(R.id.kit_list, 81);
        sViewsWithIds.put(R.id.related_list, 82);
        sViewsWithIds.put(R.id.hero_image, 83);
        sViewsWithIds.put(R.id.brand_text, 84);
        sViewsWithIds.put(R.id.pincode_layout, 85);
        sViewsWithIds.put(R.id.delivery_text, 86);
        sViewsWithIds.put(R.id.stock_text, 87);
        sViewsWithIds.put(R.id.rating_count_text, 88);
        sViewsWithIds.put(R.id.rating_text, 89);
        sViewsWithIds.put(R.id.review_count_text, 90);
        sViewsWithIds.put(R.id.sold_text, 91);
        sViewsWithIds.put(R.id.shipping_text, 92);
        sViewsWithIds.put(R.id.return_text, 93);
        sViewsWithIds.put(R.id.details_web_view, 94);
        sViewsWithIds.put(R.id.spec_text, 95);
        sViewsWithIds.put(R.id.highlight_text, 96);
        sViewsWithIds.put(R.id.ingredients_text, 97);
        sViewsWithIds.put(R.id.how_to_use_text, 98);
        sViewsWithIds.put(R.id.warning_text, 99);
        sViewsWithIds.put(R.id.benefits_text, 100);
        sViewsWithIds.put(R.id.faq_text, 101);
        sViewsWithIds.put(R.id.policy_text, 102);
        sViewsWithIds.put(R.id.seller_text, 103);
        sViewsWithIds.put(R.id.warranty_text, 104);
        sViewsWithIds.put(R.id.brand_info_text, 105);
        sViewsWithIds.put(R.id.country_text, 106);
        sViewsWithIds.put(R.id.expiry_text, 107);
        sViewsWithIds.put(R.id.batch_text, 108);
        sViewsWithIds.put(R.id.sku_text, 109);
        sViewsWithIds.put(R.id.weight_text, 110);
        sViewsWithIds.put(R.id.dimension_text, 111);
        sViewsWithIds.put(R.id.material_text, 112);
        sViewsWithIds.put(R.id.color_name_text, 113);
        sViewsWithIds.put(R.id.size_name_text, 114);
        sViewsWithIds.put(R.id.about_web_view, 115);
        sViewsWithIds.put(R.id.care_web_view, 116);
        // Adding a view past this one means raising 118 in both IncludedLayouts and mapBindings
        // and extending the superclass argument list.
        sViewsWithIds.put(R.id.video_player, 117);
    }

    public ContentSingleProductBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree once, filling tagged views, the included binding
        // and id matches into 118 slots. Slots for ids absent from the layout stay null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 118, sIncludes, sViewsWithIds));
    }

    private ContentSingleProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, matching onFieldChange. Arguments follow
        // the superclass constructor's parameter order, not slot order: slot 5 comes after 12, the
        // include's binding (slot 6) after 18, the root NestedScrollView (slot 0) after 64, and
        // slots 1-4 among 83-85.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[7]
            , (TextView) bindings[8]
            , (CardView) bindings[9]
            , (CardView) bindings[10]
            , (CardView) bindings[11]
            , (CardView) bindings[12]
            , (CardView) bindings[5]
            , (CardView) bindings[13]
            , (CardView) bindings[14]
            , (ConstraintLayout) bindings[15]
            , (ConstraintLayout) bindings[16]
            , (ConstraintLayout) bindings[17]
            , (CardView) bindings[18]
            , (ProductSearchBinding) bindings[6]
            , (RatingBar) bindings[19]
            , (TextInputEditText) bindings[20]
            , (View) bindings[21]
            , (Guideline) bindings[22]
            , (Guideline) bindings[23]
            , (HorizontalScrollView) bindings[24]
            , (TextView) bindings[25]
            , (ExpandableTextView) bindings[26]
            , (View) bindings[27]
            , (AppCompatImageView) bindings[28]
            , (AppCompatImageView) bindings[29]
            , (AppCompatImageView) bindings[30]
            , (AppCompatImageView) bindings[31]
            , (LinearLayout) bindings[32]
            , (ImageView) bindings[33]
            , (ImageView) bindings[34]
            , (ImageView) bindings[35]
            , (ImageView) bindings[36]
            , (ImageView) bindings[37]
            , (ImageView) bindings[38]
            , (View) bindings[39]
            , (View) bindings[40]
            , (TextView) bindings[41]
            , (LinearLayout) bindings[42]
            , (LinearLayout) bindings[43]
            , (ConstraintLayout) bindings[44]
            , (LinearLayout) bindings[45]
            , (ConstraintLayout) bindings[46]
            , (ConstraintLayout) bindings[47]
            , (ConstraintLayout) bindings[48]
            , (ConstraintLayout) bindings[49]
            , (ConstraintLayout) bindings[50]
            , (RecyclerView) bindings[51]
            , (RelativeLayout) bindings[52]
            , (ConstraintLayout) bindings[53]
            , (LinearLayout) bindings[54]
            , (LinearLayout) bindings[55]
            , (RelativeLayout) bindings[56]
            , (ConstraintLayout) bindings[57]
            , (LinearLayout) bindings[58]
            , (ConstraintLayout) bindings[59]
            , (ConstraintLayout) bindings[60]
            , (ConstraintLayout) bindings[61]
            , (ConstraintLayout) bindings[62]
            , (ConstraintLayout) bindings[63]
            , (View) bindings[64]
            , (NestedScrollView) bindings[0]
            , (ConstraintLayout) bindings[65]
            , (LinearProgressIndicator) bindings[66]
            , (LinearProgressIndicator) bindings[67]
            , (LinearProgressIndicator) bindings[68]
            , (LinearProgressIndicator) bindings[69]
            , (LinearProgressIndicator) bindings[70]
            , (RatingBar) bindings[71]
            , (RatingBar) bindings[72]
            , (RecyclerView) bindings[73]
            , (RecyclerView) bindings[74]
            , (RecyclerView) bindings[75]
            , (RecyclerView) bindings[76]
            , (RecyclerView) bindings[77]
            , (RecyclerView) bindings[78]
            , (RecyclerView) bindings[79]
            , (RecyclerView) bindings[80]
            , (RecyclerView) bindings[81]
            , (RecyclerView) bindings[82]
            , (AppCompatImageView) bindings[83]
            , (TextView) bindings[1]
            , (TextView) bindings[84]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextInputLayout) bindings[85]
            , (TextView) bindings[86]
            , (TextView) bindings[87]
            , (TextView) bindings[88]
            , (TextView) bindings[89]
            , (TextView) bindings[90]
            , (TextView) bindings[91]
            , (TextView) bindings[92]
            , (TextView) bindings[93]
            , (WebView) bindings[94]
            , (TextView) bindings[95]
            , (TextView) bindings[96]
            , (TextView) bindings[97]
            , (TextView) bindings[98]
            , (TextView) bindings[99]
            , (TextView) bindings[100]
            , (TextView) bindings[101]
            , (TextView) bindings[102]
            , (TextView) bindings[103]
            , (TextView) bindings[104]
            , (TextView) bindings[105]
            , (TextView) bindings[106]
            , (TextView) bindings[107]
            , (TextView) bindings[108]
            , (TextView) bindings[109]
            , (TextView) bindings[110]
            , (TextView) bindings[111]
            , (TextView) bindings[112]
            , (TextView) bindings[113]
            , (TextView) bindings[114]
            , (WebView) bindings[115]
            , (WebView) bindings[116]
            , (YouTubePlayerView) bindings[117]
            );
        // Clears the tags on the six tagged views, slots 0-5, which mapBindings used to find them.
        this.cardCart.setTag(null);
        this.contentScroll.setTag(null);
        this.discountText.setTag(null);
        // After this, the include routes its requestRebind calls to this binding. Its changes are
        // therefore applied inside this binding's executeBindings, through executeBindingsOn,
        // rather than in a pass of their own.
        setContainedBinding(this.includedBinding);
        this.nameText.setTag(null);
        this.oldPriceText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // Sets 0x40 and invalidates the include, so the first pass binds every text and hands the
        // view model down.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x40 is in all three masks (0x41, 0x42, 0x60), so the full
            // pass covers any earlier bit.
            mDirtyFlags = 0x40L;
        }
        // The include keeps its own dirty bits. Without this call, a full rebind here would not
        // redo the include's fields and text watchers.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include is asked only after this object's lock is released, so the two locks are not
        // held together here. Pending work in the include counts as pending here.
        return includedBinding.hasPendingBindings();
    }

    @Override
    public void setProduct(Product product) {
        this.mProduct = product;
        synchronized (this) {
            // 0x1 falls only in the 0x41 mask, so the next pass rewrites the title and leaves the
            // prices and the include untouched.
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules a single pass for later. Setting both product and variant before
        // it runs gives flags 0x3, and one pass handles both.
        super.requestRebind();
    }

    @Override
    public void setVariant(Variants variant) {
        this.mVariant = variant;
        synchronized (this) {
            // Example: setting only the variant gives flags 0x2. 0x2 & 0x42 is non-zero, while 0x2
            // & 0x41 and 0x2 & 0x60 are 0, so only the three price texts change.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setQuantity(Integer quantity) {
        // Stores only: no view of the layout shows it.
        this.mQuantity = quantity;
    }

    @Override
    public void setPrice(Double price) {
        // Stores only: no view of the layout shows it.
        this.mPrice = price;
    }

    @Override
    public void setOption(LoginHandler option) {
        // Stores only: no view of the layout shows it.
        this.mOption = option;
    }

    @Override
    public void setViewModel(ProductScreenViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x20 lies in the 0x60 mask, so the next pass hands the model to the include through
            // its setViewModel.
            mDirtyFlags |= 0x20L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false: with zero observed fields (the 0 passed to the superclass), no field
        // change can need a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Bits are read and cleared together under the lock. A setter called during the pass
            // ORs in new bits and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading each variable once into a local keeps the whole pass on one set of values.
        Product product = this.mProduct;
        Variants variant = this.mVariant;
        ProductScreenViewModel viewModel = this.mViewModel;
        String productTitle = null;
        Double variantPrice = null;
        String variantCompareAtPrice = null;
        Double variantCompareAtPriceValue = null;

        if ((dirtyFlags & 0x41L) != 0) {
            // A null product leaves productTitle null, so the name text is cleared rather than
            // kept.
            if (product != null) {
                productTitle = product.getTitle();
            }
            TextViewBindingAdapter.setText(this.nameText, productTitle);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // With a null variant, both price values stay null and every price text is set from
            // nulls.
            if (variant != null) {
                variantPrice = variant.getPrice();
                variantCompareAtPrice = variant.getCompare_at_price();
            }
            // The compare-at price arrives as a string and is parsed only when present. A null
            // string gives a null old price without calling PriceParser.
            if (variantCompareAtPrice != null) {
                variantCompareAtPriceValue = PriceParser.INSTANCE.parse(variantCompareAtPrice);
            }
            // priceText and discountText get the Double price together with the raw compare-at
            // string. oldPriceText gets the parsed compare-at value and null. What each view shows
            // is decided by ButtonTextAdapter.
            ButtonTextAdapter.setPriceText(this.priceText, variantPrice, variantCompareAtPrice);
            ButtonTextAdapter.setPriceText(this.oldPriceText, variantCompareAtPriceValue, null);
            ButtonTextAdapter.setDiscountText(this.discountText, variantPrice, variantCompareAtPrice);
        }
        // Handing the model down before executeBindingsOn lets the include bind it in this same
        // pass.
        if ((dirtyFlags & 0x60L) != 0) {
            this.includedBinding.setViewModel(viewModel);
        }
        // Runs the include's pending bindings now, after this binding's own, whichever bits were
        // set here. Because the include's rebind requests come to this binding, this is where its
        // changes get applied. An include with nothing pending skips the pass.
        executeBindingsOn(includedBinding);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
