/*
 * Gives the product screen layout typed, final references to its views, on top of ViewDataBinding,
 * and holds the nullable variables that the layout binds. A subclass passes the views to the
 * single constructor in its fixed parameter order. The subclass also implements the six abstract
 * setters for product, variant, quantity, price, option handler and view model. Views are wired
 * once and never reassigned, while the m-prefixed variables are public and writable at any time.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public abstract class ProductScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final TextView title;

  /**
   * cardImage through cardShare are seven fields of one type, and cardBanner is an eighth. The
   * constructor matches arguments by position only, so swapping two CardView arguments compiles
   * but points each field at the other view.
   */
  @NonNull
  public final CardView cardImage;

  @NonNull
  public final CardView cardDetails;

  @NonNull
  public final CardView cardReviews;

  @NonNull
  public final CardView cardPrice;

  @NonNull
  public final CardView cardCart;

  @NonNull
  public final CardView cardWishlist;

  @NonNull
  public final CardView cardShare;

  /**
   * Fields of the same type look alike to the compiler, so the ConstraintLayout arguments must
   * follow the parameter order exactly.
   */
  @NonNull
  public final ConstraintLayout layoutInfo;

  @NonNull
  public final ConstraintLayout layoutSize;

  @NonNull
  public final ConstraintLayout layoutStock;

  @NonNull
  public final CardView cardBanner;

  /**
   * The field is declared here, but its constructor parameter comes after sectionSimilar, not
   * after cardBanner. Only the parameter order decides which argument lands in which field.
   */
  @NonNull
  public final RecyclerView similarList;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final ConstraintLayout promoLayout;

  /**
   * This field is not final, so it starts null and holds whatever setProduct or a direct write
   * last stored. A direct write skips the setter's body entirely.
   */
  public Product mProduct;

  public Variants mVariant;

  /**
   * The value is boxed, so it may be null (setQuantity accepts null). Unboxing it while null, as
   * in int q = mQuantity, throws NullPointerException.
   */
  public Integer mQuantity;

  /**
   * This is a binding object rather than a View, so the nested layout's views are reached through
   * its members, not through fields of this class. Its constructor argument follows cardBanner.
   */
  @NonNull
  public final ProductSearchBinding includedBinding;

  /**
   * Like mQuantity, this is a boxed value that is null when no price is set, so arithmetic on it
   * must check for null first to avoid unboxing a null.
   */
  public Double mPrice;

  /**
   * This is one of three RatingBar fields, along with ratingSummary and ratingAverage; they are
   * told apart only by their constructor positions.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextInputEditText pincodeInput;

  @NonNull
  public final View divider;

  /**
   * startGuide and endGuide are ConstraintLayout guidelines: they position constrained views and
   * draw nothing themselves.
   */
  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final HorizontalScrollView thumbnailScroll;

  @NonNull
  public final TextView descriptionText;

  /**
   * The type comes from the at.blogc expandable text library rather than from the platform or
   * AndroidX.
   */
  @NonNull
  public final ExpandableTextView expandableDescription;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final AppCompatImageView wishIcon;

  @NonNull
  public final AppCompatImageView cartIcon;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final LinearLayout ratingLayout;

  /**
   * star1 to star5 are separate fields rather than an array, so changing how many there are means
   * editing the fields, the constructor parameters and the assignments together. badge follows as
   * a sixth ImageView in the same run.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView sizeLabel;

  @NonNull
  public final LinearLayout colorLayout;

  @NonNull
  public final LinearLayout sizeLayout;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final LinearLayout bundleLayout;

  /**
   * The five section layouts are adjacent ConstraintLayout parameters, so reordering them in the
   * argument list silently remaps them.
   */
  @NonNull
  public final ConstraintLayout sectionReviews;

  @NonNull
  public final ConstraintLayout sectionDetails;

  @NonNull
  public final ConstraintLayout sectionShipping;

  @NonNull
  public final ConstraintLayout sectionReturns;

  @NonNull
  public final ConstraintLayout sectionSimilar;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final ConstraintLayout cartLayout;

  @NonNull
  public final ConstraintLayout buyLayout;

  @NonNull
  public final ConstraintLayout offerLayout;

  @NonNull
  public final ConstraintLayout stockLayout;

  @NonNull
  public final ConstraintLayout reviewLayout;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * ratingProgress1 to ratingProgress5 are Material Components progress bars, again kept as five
   * fields that differ only by position.
   */
  @NonNull
  public final LinearProgressIndicator ratingProgress1;

  @NonNull
  public final LinearProgressIndicator ratingProgress2;

  @NonNull
  public final LinearProgressIndicator ratingProgress3;

  @NonNull
  public final LinearProgressIndicator ratingProgress4;

  @NonNull
  public final LinearProgressIndicator ratingProgress5;

  @NonNull
  public final RatingBar ratingSummary;

  @NonNull
  public final RatingBar ratingAverage;

  /**
   * reviewList through relatedList are ten RecyclerView fields, with similarList an eleventh. A
   * RecyclerView shows no items until something gives it an adapter and a layout manager, and
   * nothing in this class does so.
   */
  @NonNull
  public final RecyclerView reviewList;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final RecyclerView variantList;

  @NonNull
  public final RecyclerView faqList;

  @NonNull
  public final RecyclerView offerList;

  @NonNull
  public final RecyclerView bannerList;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final RecyclerView sizeList;

  @NonNull
  public final RecyclerView kitList;

  @NonNull
  public final RecyclerView relatedList;

  @NonNull
  public final AppCompatImageView heroImage;

  /**
   * This field starts a long run of TextView parameters. A TextView argument swapped with another
   * TextView compiles, but one swapped with a WebView does not, since the types differ.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView brandText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextInputLayout pincodeLayout;

  @NonNull
  public final TextView deliveryText;

  @NonNull
  public final TextView stockText;

  @NonNull
  public final TextView ratingCountText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView reviewCountText;

  @NonNull
  public final TextView soldText;

  @NonNull
  public final TextView shippingText;

  @NonNull
  public final TextView returnText;

  /**
   * This is one of three WebView fields, along with aboutWebView and careWebView, each placed
   * among TextView parameters.
   */
  @NonNull
  public final WebView detailsWebView;

  @NonNull
  public final TextView specText;

  @NonNull
  public final TextView highlightText;

  @NonNull
  public final TextView ingredientsText;

  @NonNull
  public final TextView howToUseText;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final TextView benefitsText;

  @NonNull
  public final TextView faqText;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final TextView sellerText;

  @NonNull
  public final TextView warrantyText;

  @NonNull
  public final TextView brandInfoText;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView expiryText;

  @NonNull
  public final TextView batchText;

  @NonNull
  public final TextView skuText;

  @NonNull
  public final TextView weightText;

  @NonNull
  public final TextView dimensionText;

  @NonNull
  public final TextView materialText;

  @NonNull
  public final TextView colorNameText;

  @NonNull
  public final TextView sizeNameText;

  @NonNull
  public final WebView aboutWebView;

  @NonNull
  public final WebView careWebView;

  /**
   * videoPlayer is the last constructor parameter, and its type comes from the
   * android-youtube-player library.
   */
  @NonNull
  public final YouTubePlayerView videoPlayer;

  /**
   * This is nullable like the other m-prefixed variables, and setOption is the declared way to
   * change it.
   */
  public login.LoginHandler mOption;

  /**
   * The field stays null until something assigns a ProductScreenViewModel to it.
   */
  public ProductScreenViewModel mViewModel;

  /**
   * Every argument is matched by position alone. The first three go to ViewDataBinding:
   * _bindingComponent is typed Object here and handed straight to the base constructor.
   * _localFieldCount tells the base class how many observable variables to track.
   */
  public ProductScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backIcon, TextView title, CardView cardImage, CardView cardDetails,
      CardView cardReviews, CardView cardPrice, CardView cardCart, CardView cardWishlist,
      CardView cardShare, ConstraintLayout layoutInfo, ConstraintLayout layoutSize,
      ConstraintLayout layoutStock, CardView cardBanner, ProductSearchBinding includedBinding,
      RatingBar ratingBar, TextInputEditText pincodeInput, View divider, Guideline startGuide,
      Guideline endGuide, HorizontalScrollView thumbnailScroll, TextView descriptionText,
      ExpandableTextView expandableDescription, View separator, AppCompatImageView shareIcon,
      AppCompatImageView wishIcon, AppCompatImageView cartIcon, AppCompatImageView arrowIcon,
      LinearLayout ratingLayout, ImageView star1, ImageView star2, ImageView star3, ImageView star4,
      ImageView star5, ImageView badge, View dividerTop, View dividerBottom, TextView sizeLabel,
      LinearLayout colorLayout, LinearLayout sizeLayout, ConstraintLayout priceLayout,
      LinearLayout bundleLayout, ConstraintLayout sectionReviews, ConstraintLayout sectionDetails,
      ConstraintLayout sectionShipping, ConstraintLayout sectionReturns,
      ConstraintLayout sectionSimilar, RecyclerView similarList, RelativeLayout bannerLayout,
      ConstraintLayout promoLayout, LinearLayout tagsLayout, LinearLayout dotsLayout,
      RelativeLayout topBar, ConstraintLayout bottomBar, LinearLayout filterLayout,
      ConstraintLayout cartLayout, ConstraintLayout buyLayout, ConstraintLayout offerLayout,
      ConstraintLayout stockLayout, ConstraintLayout reviewLayout, View footerDivider,
      NestedScrollView contentScroll, ConstraintLayout contentLayout,
      LinearProgressIndicator ratingProgress1, LinearProgressIndicator ratingProgress2,
      LinearProgressIndicator ratingProgress3, LinearProgressIndicator ratingProgress4,
      LinearProgressIndicator ratingProgress5, RatingBar ratingSummary, RatingBar ratingAverage,
      RecyclerView reviewList, RecyclerView imageList, RecyclerView variantList,
      RecyclerView faqList, RecyclerView offerList, RecyclerView bannerList,
      RecyclerView colorList, RecyclerView sizeList, RecyclerView kitList,
      RecyclerView relatedList, AppCompatImageView heroImage, TextView nameText, TextView brandText,
      TextView priceText, TextView oldPriceText, TextView discountText,
      TextInputLayout pincodeLayout, TextView deliveryText, TextView stockText,
      TextView ratingCountText, TextView ratingText, TextView reviewCountText, TextView soldText,
      TextView shippingText, TextView returnText, WebView detailsWebView, TextView specText,
      TextView highlightText, TextView ingredientsText, TextView howToUseText,
      TextView warningText, TextView benefitsText, TextView faqText, TextView policyText,
      TextView sellerText, TextView warrantyText, TextView brandInfoText, TextView countryText,
      TextView expiryText, TextView batchText, TextView skuText, TextView weightText,
      TextView dimensionText, TextView materialText, TextView colorNameText, TextView sizeNameText,
      WebView aboutWebView, WebView careWebView, YouTubePlayerView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies an argument into the field of the same name with no null check. A
    // null argument therefore leaves a @NonNull field null, and the failure shows only when that
    // field is used.
    this.backIcon = backIcon;
    this.title = title;
    this.cardImage = cardImage;
    this.cardDetails = cardDetails;
    this.cardReviews = cardReviews;
    this.cardPrice = cardPrice;
    this.cardCart = cardCart;
    this.cardWishlist = cardWishlist;
    this.cardShare = cardShare;
    this.layoutInfo = layoutInfo;
    this.layoutSize = layoutSize;
    this.layoutStock = layoutStock;
    this.cardBanner = cardBanner;
    // Assignments follow parameter order, which places includedBinding between cardBanner and
    // ratingBar rather than where the field is declared.
    this.includedBinding = includedBinding;
    this.ratingBar = ratingBar;
    this.pincodeInput = pincodeInput;
    this.divider = divider;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.thumbnailScroll = thumbnailScroll;
    this.descriptionText = descriptionText;
    this.expandableDescription = expandableDescription;
    this.separator = separator;
    this.shareIcon = shareIcon;
    this.wishIcon = wishIcon;
    this.cartIcon = cartIcon;
    this.arrowIcon = arrowIcon;
    this.ratingLayout = ratingLayout;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.badge = badge;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.sizeLabel = sizeLabel;
    this.colorLayout = colorLayout;
    this.sizeLayout = sizeLayout;
    this.priceLayout = priceLayout;
    this.bundleLayout = bundleLayout;
    this.sectionReviews = sectionReviews;
    this.sectionDetails = sectionDetails;
    this.sectionShipping = sectionShipping;
    this.sectionReturns = sectionReturns;
    this.sectionSimilar = sectionSimilar;
    // similarList and bannerLayout arrive after sectionSimilar in the parameter list.
    this.similarList = similarList;
    this.bannerLayout = bannerLayout;
    this.promoLayout = promoLayout;
    this.tagsLayout = tagsLayout;
    this.dotsLayout = dotsLayout;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.filterLayout = filterLayout;
    this.cartLayout = cartLayout;
    this.buyLayout = buyLayout;
    this.offerLayout = offerLayout;
    this.stockLayout = stockLayout;
    this.reviewLayout = reviewLayout;
    this.footerDivider = footerDivider;
    this.contentScroll = contentScroll;
    this.contentLayout = contentLayout;
    this.ratingProgress1 = ratingProgress1;
    this.ratingProgress2 = ratingProgress2;
    this.ratingProgress3 = ratingProgress3;
    this.ratingProgress4 = ratingProgress4;
    this.ratingProgress5 = ratingProgress5;
    this.ratingSummary = ratingSummary;
    this.ratingAverage = ratingAverage;
    this.reviewList = reviewList;
    this.imageList = imageList;
    this.variantList = variantList;
    this.faqList = faqList;
    this.offerList = offerList;
    this.bannerList = bannerList;
    this.colorList = colorList;
    this.sizeList = sizeList;
    this.kitList = kitList;
    this.relatedList = relatedList;
    this.heroImage = heroImage;
    this.nameText = nameText;
    this.brandText = brandText;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.discountText = discountText;
    this.pincodeLayout = pincodeLayout;
    this.deliveryText = deliveryText;
    this.stockText = stockText;
    this.ratingCountText = ratingCountText;
    this.ratingText = ratingText;
    this.reviewCountText = reviewCountText;
    this.soldText = soldText;
    this.shippingText = shippingText;
    this.returnText = returnText;
    this.detailsWebView = detailsWebView;
    this.specText = specText;
    this.highlightText = highlightText;
    this.ingredientsText = ingredientsText;
    this.howToUseText = howToUseText;
    this.warningText = warningText;
    this.benefitsText = benefitsText;
    this.faqText = faqText;
    this.policyText = policyText;
    this.sellerText = sellerText;
    this.warrantyText = warrantyText;
    this.brandInfoText = brandInfoText;
    this.countryText = countryText;
    this.expiryText = expiryText;
    this.batchText = batchText;
    this.skuText = skuText;
    this.weightText = weightText;
    this.dimensionText = dimensionText;
    this.materialText = materialText;
    this.colorNameText = colorNameText;
    this.sizeNameText = sizeNameText;
    this.aboutWebView = aboutWebView;
    this.careWebView = careWebView;
    // This is the last assignment; every final field is now set, which Java requires before the
    // constructor returns.
    this.videoPlayer = videoPlayer;
  }

  /**
   * Each abstract setter below accepts null, so callers may clear a variable; the subclass decides
   * what the binding shows for null.
   */
  public abstract void setProduct(@Nullable Product product);

  public abstract void setVariant(@Nullable Variants variant);

  /**
   * The setter takes a boxed Integer so that null can be passed; see mQuantity for the unboxing
   * rule.
   */
  public abstract void setQuantity(@Nullable Integer quantity);

  /**
   * The setter takes a boxed Double, so a missing price can be passed as null.
   */
  public abstract void setPrice(@Nullable Double price);

  /**
   * The setter takes the handler used by this layout, or null to clear it.
   */
  public abstract void setOption(@Nullable login.LoginHandler option);

  /**
   * The setter takes the screen's view model, or null to clear it.
   */
  public abstract void setViewModel(@Nullable ProductScreenViewModel viewModel);
}
