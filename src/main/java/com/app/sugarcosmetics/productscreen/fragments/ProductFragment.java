/*
 * Drives the product page. onCreate makes the view models, onCreateView binds the layout, and
 * onViewCreated turns every argument into a query for the product call and wires the buttons. When
 * the product arrives, showProduct fills the pictures and shades and picks a shade, then
 * loadExtras starts the follow-up requests. The handler classes that run those requests are given
 * this fragment and report back through its public setters, getters and show/update methods, so it
 * holds the state they share. The binding's variant is the one record of the chosen shade, and the
 * buyNow flag links addToCart to setBagCount.
 */
package com.app.sugarcosmetics.productscreen.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.ProductScreenResponse;
import com.app.sugarcosmetics.entity.addtocart.CartQuantity;
import com.app.sugarcosmetics.entity.addtocart.GiftCardOptions;
import com.app.sugarcosmetics.entity.addtocart.Invoice;
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard;
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit;
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.customview.SugarDialogFragment;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.homeV2.ContentData;
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct;
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse;
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct;
import com.app.sugarcosmetics.entity.product.SimilarProduct;
import com.app.sugarcosmetics.entity.referral.ReferralMappingForCustomerRequest;
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse;
import com.app.sugarcosmetics.entity.review.CustomerReview;
import com.app.sugarcosmetics.entity.review.RatingResbody;
import com.app.sugarcosmetics.entity.review.RatingResponse;
import com.app.sugarcosmetics.entity.review.Rows;
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed;
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody;
import com.app.sugarcosmetics.entity.wishlist.WishList;
import com.app.sugarcosmetics.productscreen.repository.ProductScreenNewViewModel;
import com.app.sugarcosmetics.entity.product.Image;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity;
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingNetworkObserver;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import analytics.Analytics;
import app.address.viewmodel.AddressListViewModel;
import app.binding.FragmentProductBinding;
import app.binding.LayoutProductReviewsBinding;
import app.review.ReviewViewModel;
import app.cart.adapter.HomeContentAdapter;
import app.viewmodel.WishListViewModel;
import recentlyviewed.SectionFifteenAdapter;
import handler.ProductActionHandler;
import navigation.Navigator;
import producttype.ProductViewType;
import toast.LongMessageToast;

/**
 * The product page. It loads the product its arguments name (each argument is a query of the
 * product call: a handle or a product id), shows it through FragmentProductBinding, and puts it in
 * the bag the way its kind asks; the add-to-cart handlers of this package report back through the
 * members below. The product's details as the analytics events describe them are kept here.
 */
public class ProductFragment extends Hilt_ProductFragment implements ProductActionHandler, View.OnClickListener {

    private ProductScreenViewModel viewModel;
    private WishListViewModel wishListViewModel;
    private AddressListViewModel addressViewModel;
    private ProductScreenNewViewModel videoCarouselViewModel;
    private ReviewViewModel ratingViewModel;
    private RatingResponse ratingResponse;
    /**
     * Final and handed out by getImageReviewUrls, so callers add to this very list rather than
     * replacing it.
     */
    private final ArrayList<String> imageReviewUrls = new ArrayList<>();
    private String reviewProductId;
    /** The signed-in customer's own review of this product, with its id, text and order. */
    private CustomerReview customerReview;
    private String reviewId;
    private String reviewTitle;
    private String reviewDescription;
    private String reviewCdtId;
    /**
     * Both lists are final and refilled in place (clear, then addAll) by their setters, so a list
     * taken from a getter stays current.
     */
    private final ArrayList<RecentlyViewedProduct> recentlyViewedProducts = new ArrayList<>();
    private final ArrayList<SimilarProduct> similarProducts = new ArrayList<>();
    /** The sku or variant id last recorded as viewed. */
    private String recentlyViewedMessage;
    private FragmentProductBinding fragmentProductBinding;
    private ProductScreenResponse productScreenResponse;
    private final MutableLiveData<String> invoiceTotal = new MutableLiveData<>();
    private final MutableLiveData<Boolean> freeShippingLiveData = new MutableLiveData<>();
    /** Set by buy now: the bag opens once the product is in it. */
    private boolean buyNow;

    private String productTitle;
    private String variantTitle;
    private String productId;
    private String productType;
    private Double price;
    private String sugarType;
    private Double compareAtPrice;
    private Double rating;
    private Integer ratingCount;
    private String tags;
    private List<String> images;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One provider serves the view models that need no arguments; all are scoped to the
        // fragment, not to its view, and exist before onCreateView binds viewModel.
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(ProductScreenViewModel.class);
        wishListViewModel = provider.get(WishListViewModel.class);
        addressViewModel = provider.get(AddressListViewModel.class);
        ratingViewModel = provider.get(ReviewViewModel.class);
        // The carousel view model is built through its own Factory, so it needs a separate
        // provider.
        videoCarouselViewModel = new ViewModelProvider(this, new ProductScreenNewViewModel.Factory()).get(ProductScreenNewViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentProductBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_product, container, false);
        // With the view's lifecycle as owner, LiveData used in the layout updates only while the
        // view exists.
        fragmentProductBinding.setLifecycleOwner(getViewLifecycleOwner());
        fragmentProductBinding.setViewModel(viewModel);
        // Lets the layout call this fragment's ProductActionHandler methods, such as addToCart and
        // buyNow.
        fragmentProductBinding.setActionHandler(this);
        return fragmentProductBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Every argument becomes a query parameter under its own key, including referral_code,
        // which loadExtras reads again. For example, the argument handle=lipstick gives the query
        // {handle: lipstick}. An argument whose value is not a string is sent as null, because
        // Bundle.getString returns null for it.
        Map<String, String> query = new HashMap<>();
        Bundle arguments = requireArguments();
        for (String key : arguments.keySet()) {
            query.put(key, arguments.getString(key));
        }
        // Only a successful reply fills the page; a failed one shows the server's message, and the
        // page stays empty.
        viewModel.fetchProductScreen(query).observe(getViewLifecycleOwner(),
                new SugarNonBlockingNetworkObserver<ProductScreenResponse, SugarResponse>(getActivity()) {
                    @Override
                    public void responseIsOkWithSuccessFromSugarServer(ProductScreenResponse response) {
                        showProduct(response);
                    }

                    @Override
                    public void responseIsOkWithFailFromSugarServer(ProductScreenResponse response) {
                        new LongMessageToast((AppCompatActivity) requireActivity()).showMessage(response.getMessage());
                    }
                });
        // getProduct() is null until showProduct has run; showProduct makes this button visible
        // only for SELECTION products.
        view.findViewById(R.id.button_choose_product_add_to_cart).setOnClickListener(button -> addToCart(
                getProduct().getSugar_type(), getProduct(), fragmentProductBinding.variant));
        // The first tap only reveals the delivery section; later taps check the pincode typed in
        // the field.
        view.findViewById(R.id.text_view_check_pincode).setOnClickListener(button -> {
            View delivery = requireView().findViewById(R.id.layout_delivery);
            if (delivery.getVisibility() == View.GONE) {
                delivery.setVisibility(View.VISIBLE);
            } else {
                checkPincode(String.valueOf(((TextView) requireView().findViewById(R.id.editext_pincode)).getText()));
            }
        });
        fragmentProductBinding.btnDetailsWishList.setOnClickListener(button -> addToWishList());
        fragmentProductBinding.contentProductScreen.cartIcon.setOnClickListener(icon -> Navigator.INSTANCE.openCart(requireActivity()));
        LayoutProductReviewsBinding reviews = fragmentProductBinding.reviewLayout;
        // Writing and editing both go through reviewParams first, which tags the button with the
        // current shade before the handler starts.
        reviews.buttonWriteReview.setOnClickListener(button -> new LoginDeliveryCheckHandler(this, reviewParams(button), button).start(null));
        reviews.buttonEditReview.setOnClickListener(button -> new LoginDeliveryCheckAltHandler(this, reviewParams(button), button).start(null));
        // The progress bar is shown before the delete request starts, so the wait is visible at
        // once.
        reviews.buttonDeleteReview.setOnClickListener(button -> {
            reviews.reviewProgressBar.setVisibility(View.VISIBLE);
            new DeleteReviewHttpHandler(this, getActivity()).start(null);
        });
        RecyclerView videos = view.findViewById(R.id.recycler_view_video_carousel);
        videos.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // A null reply, body or playlist gives an empty list, and the adapter is still replaced,
        // so old videos are cleared. Each video keeps only its thumbnail and title, and clicks go
        // to openVideo.
        videoCarouselViewModel.getCarouselLiveData().observe(getViewLifecycleOwner(), carousel -> {
            ArrayList<ContentData> items = new ArrayList<>();
            if (carousel != null && carousel.getResbody() != null && carousel.getResbody().getShortVideosPlaylist() != null) {
                for (UserFeed video : carousel.getResbody().getShortVideosPlaylist()) {
                    items.add(new ContentData(video.getThumbnail(), video.getTitle(), null, null, null, null, null, null, null, null));
                }
            }
            videos.setAdapter(new HomeContentAdapter(items, (AppCompatActivity) requireActivity(), this::openVideo, null, null, null));
        });
        // A null loading value counts as not loading and hides the bar.
        videoCarouselViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(),
                loading -> fragmentProductBinding.progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
        // Only the layout managers are set here; the adapters come later from
        // updateSimilarProductsAdapter and updateRecentlyViewedAdapter.
        fragmentProductBinding.contentProductScreen.similarList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        fragmentProductBinding.contentProductScreen.relatedList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The bag quantity is asked for as soon as the view exists, without waiting for the
        // product.
        new CartQuantityHandler(this, new CartQuantity(), getActivity()).start(null);
    }

    /**
     * After the product: the customer's default pincode, the wishlist heart and the record of this
     * visit (when signed in), the recently viewed and similar products, the videos, and a referral
     * code the link carried.
     */
    private void loadExtras(Product product) {
        // A customer counts as signed in whenever an access token exists; the address, wishlist,
        // visit record and referral steps depend on it.
        boolean signedIn = Analytics.INSTANCE.getAccessToken() != null;
        FragmentActivity activity = requireActivity();
        if (signedIn) {
            new ProductFragmentGetCustomerAddressHttpHandler1(this, "", activity).start(null);
            new ProductFragmentCallWishlistHttpHandler1(this, activity).start(null);
            // showProduct has already called showVariant, so selectedItemForPincode gives the
            // chosen shade here.
            new RecentlyViewedHttpHandler(this, null, selectedItemForPincode(), product.getProduct_id(), activity).start(null);
        }
        // Unlike the block above, recently viewed products and rating counts are fetched for
        // guests too.
        new RecentlyViewedProductsHandler(product.getProduct_id(), this, activity).start(null);
        Map<String, String> ratingQuery = new HashMap<>();
        ratingQuery.put("product_id", product.getProduct_id());
        new ProductFragmentGetRatingCountsHttpHandler1(this, ratingQuery).start(null);
        // When the page was opened by product_id, similar products are fetched by id; otherwise,
        // for example from a handle, the other handler runs.
        if (requireArguments().containsKey("product_id")) {
            new SimilarProductsByIdHandler(product.getProduct_id(), this, activity).start(null);
        } else {
            new SimilarProductsHandler(product.getProduct_id(), this, activity).start(null);
        }
        new VideoCarouselHandler(this, activity).start(null);
        String referralCode = requireArguments().getString("referral_code");
        // A referral code is mapped only for a signed-in customer; success and failure both show
        // the server's message.
        if (signedIn && referralCode != null) {
            viewModel.mapReferral(new ReferralMappingForCustomerRequest(referralCode, Analytics.INSTANCE.getCustomerId()))
                    .observe(getViewLifecycleOwner(), new SugarNonBlockingNetworkObserver<ReferralMappingResponse, SugarResponse>(activity) {
                        @Override
                        public void responseIsOkWithSuccessFromSugarServer(ReferralMappingResponse response) {
                            new LongMessageToast((AppCompatActivity) activity).showMessage(response.getMessage());
                        }

                        @Override
                        public void responseIsOkWithFailFromSugarServer(ReferralMappingResponse response) {
                            new LongMessageToast((AppCompatActivity) activity).showMessage(response.getMessage());
                        }
                    });
        }
    }

    /** A review is written for the shown shade, once the server finds the product delivered to the customer. */
    private HashMap<String, String> reviewParams(View button) {
        // The handler reads the shade from this tag on the button, so the shade at the moment of
        // the tap is the one reviewed.
        button.setTag(R.string.tag_variant, fragmentProductBinding.variant);
        HashMap<String, String> params = new HashMap<>();
        // getProductId is null until showProduct has run.
        params.put("product_id", getProductId());
        return params;
    }

    /**
     * Exposes the fragment-scoped review view model.
     */
    public ReviewViewModel getRatingViewModel() {
        return ratingViewModel;
    }

    public void setRatingResponse(RatingResponse ratingResponse) {
        this.ratingResponse = ratingResponse;
    }

    public ArrayList<String> getImageReviewUrls() {
        return imageReviewUrls;
    }

    public void setReviewProductId(String reviewProductId) {
        this.reviewProductId = reviewProductId;
    }

    /** The average rating and the number of reviews beside the title. */
    public void showRatingStats(int count, double rating, Object reviewStats) {
        // Locale.ROOT keeps a dot as the decimal sign whatever the device language; for example,
        // 4.26 shows as 4.3.
        fragmentProductBinding.textviewRatingCount.setText(String.format(Locale.ROOT, "%.1f", rating));
        fragmentProductBinding.textviewReviewCount.setText(getString(R.string.product_review_count, count));
    }

    /** The customers' photos, one picture each. */
    public void showImageReviews(ArrayList<String> urls) {
        LinearLayout photos = fragmentProductBinding.reviewLayout.imageReviewsLayout;
        // Old pictures are removed first, so repeated calls do not stack; each picture is 160 by
        // 160 pixels.
        photos.removeAllViews();
        for (String url : urls) {
            ImageView photo = new ImageView(requireContext());
            Glide.with(photo).load(url).placeholder(R.drawable.ic_placeholder).into(photo);
            photos.addView(photo, new LinearLayout.LayoutParams(160, 160));
        }
    }

    /** The best reviews, each by its rating and title. */
    public void showReviews(RatingResbody ratings) {
        LinearLayout top = fragmentProductBinding.reviewLayout.topReviewsLayout;
        // Cleared first for the same reason; a null top-review list leaves the section empty.
        top.removeAllViews();
        if (ratings.getTopReviews() != null) {
            for (Rows review : ratings.getTopReviews()) {
                TextView row = new TextView(requireContext());
                row.setText(review.getRating() + " \u2605 " + review.getTitle());
                top.addView(row);
            }
        }
    }

    /**
     * getSku and getOrderId read through this review, so both return null until it is set.
     */
    public void setCustomerReview(CustomerReview customerReview) {
        this.customerReview = customerReview;
    }

    public CustomerReview getCustomerReview() {
        return customerReview;
    }

    public String getSku() {
        return customerReview == null ? null : customerReview.getSku();
    }

    public String getOrderId() {
        return customerReview == null ? null : customerReview.getOrder_id();
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setReviewTitle(String reviewTitle) {
        this.reviewTitle = reviewTitle;
    }

    public void setReviewDescription(String reviewDescription) {
        this.reviewDescription = reviewDescription;
    }

    public void setReviewCdtId(String reviewCdtId) {
        this.reviewCdtId = reviewCdtId;
    }

    /** Checks delivery to a six-digit pincode; any other entry gets its error. */
    public void checkPincode(String pincode) {
        TextView field = requireView().findViewById(R.id.editext_pincode);
        // Exactly six digits pass; for example, 56001, 5600011 or null get the error instead of a
        // request.
        if (pincode == null || !pincode.matches("[0-9]{6}")) {
            field.setError(getString(R.string.product_pincode_invalid));
        } else {
            new PincodeHandler(this, pincode, requireActivity()).start(null);
        }
    }

    /** The variant whose delivery a pincode check asks about. */
    public String selectedItemForPincode() {
        // The shade's id as text; for example, id 4242 gives "4242". No shade, or a shade without
        // an id, gives null.
        Variants variant = fragmentProductBinding.variant;
        return variant == null || variant.getId() == null ? null : String.valueOf(variant.getId());
    }

    /** Keeps the shown variant in the wishlist; a guest is first asked to sign in. */
    private void addToWishList() {
        // A guest gets a sign-in dialog, and its two buttons are handled by the listener classes;
        // a signed-in customer's request carries the product id and the shade id.
        if (Analytics.INSTANCE.getAccessToken() == null) {
            SugarDialogFragment.Companion.setup((AppCompatActivity) requireActivity(), getString(R.string.title_login_for_wishlist));
            SugarDialogFragment.Companion.setPositiveButtonListener(new ProductFragmentDialogConfirmListener(this));
            SugarDialogFragment.Companion.setNegativeButtonListener(new ProductFragmentDialogDismissListener());
        } else {
            new ProductFragmentAddToWishListSugarHttpHandler1(this, new WishList(getProductId(), selectedItemForPincode()), getActivity()).start(null);
        }
    }

    /** The heart shows whether the shown product is in the wishlist. */
    public void updateWishListState(List<GetWishListResponseBody> wishList) {
        // The heart is set when any entry has the shown product's id, whatever its shade. An empty
        // list, or a null productId, leaves it unset.
        boolean kept = false;
        for (GetWishListResponseBody entry : wishList) {
            kept |= productId != null && productId.equals(entry.getProduct_id());
        }
        fragmentProductBinding.btnDetailsWishList.setText(kept ? R.string.product_wishlisted : R.string.product_wishlist);
    }

    /** A video of the carousel opens the player at that video, among the product's videos. */
    private void openVideo(View item) {
        // The start position comes from the clicked item's tag_index tag.
        startActivity(new Intent(requireContext(), SugarStreamingPlayerActivity.class)
                .putExtra("pdpVideo", true)
                .putExtra("pdpHandle", getProductId())
                .putExtra("position", (Integer) item.getTag(R.string.tag_index)));
    }

    /** A recently viewed product opens its page. */
    @Override
    public void onClick(View view) {
        // The clicked view's tag_url tag gives the page to open.
        Navigator.INSTANCE.openUrl(requireActivity(), (String) view.getTag(R.string.tag_url), null);
    }

    public void setRecentlyViewedMessage(String recentlyViewedMessage) {
        this.recentlyViewedMessage = recentlyViewedMessage;
    }

    public void setRecentlyViewedProducts(ArrayList<RecentlyViewedProduct> products) {
        recentlyViewedProducts.clear();
        recentlyViewedProducts.addAll(products);
    }

    public ArrayList<RecentlyViewedProduct> getRecentlyViewedProductList() {
        return recentlyViewedProducts;
    }

    public void updateRecentlyViewedAdapter(ArrayList<RecentlyViewedProduct> products) {
        // A new adapter is made on every call, with this fragment as the click listener, so clicks
        // arrive in onClick.
        fragmentProductBinding.contentProductScreen.relatedList.setAdapter(
                new SectionFifteenAdapter((AppCompatActivity) requireActivity(), products, this, null, null, null));
    }

    public void setSimilarProducts(ArrayList<SimilarProduct> products) {
        similarProducts.clear();
        similarProducts.addAll(products);
    }

    public ArrayList<SimilarProduct> getSimilarProductList() {
        return similarProducts;
    }

    public void updateSimilarProductsAdapter(ArrayList<SimilarProduct> products) {
        // Replaced as a whole on every call, like the recently viewed list.
        fragmentProductBinding.contentProductScreen.similarList.setAdapter(new SimilarProductAdapter(this, products));
    }

    public WishListViewModel getWishListViewModel() {
        return wishListViewModel;
    }

    public AddressListViewModel getAddressViewModel() {
        return addressViewModel;
    }

    public ProductScreenNewViewModel getVideoCarouselViewModel() {
        return videoCarouselViewModel;
    }

    public String getProductId() {
        return productId;
    }

    /** The addresses of the product's pictures. */
    private static ArrayList<String> imageUrls(Product product) {
        // A product without images gives an empty list; otherwise there is one src for each image,
        // in order.
        ArrayList<String> urls = new ArrayList<>();
        if (product.getImages() != null) {
            for (Image image : product.getImages()) {
                urls.add(image.getSrc());
            }
        }
        return urls;
    }

    /** Shows the product: its pictures, shades, price, stock and dispatch label. */
    private void showProduct(ProductScreenResponse response) {
        // The response is kept first because getProduct reads it, and productId is set before the
        // calls below that read getProductId.
        productScreenResponse = response;
        Product product = response.getResbody();
        setProductId(product.getProduct_id());
        fragmentProductBinding.setProduct(product);
        List<String> urls = imageUrls(product);
        // One ImageView per picture; since the page object is the view itself, isViewFromObject
        // compares identity, and destroyItem removes that view.
        fragmentProductBinding.linearLayout.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                Glide.with(page).load(urls.get(position)).placeholder(R.drawable.ic_placeholder).into(page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
                return view == page;
            }
        });
        fragmentProductBinding.btnAddToCart.setCount(urls.size());
        LinearLayout shades = fragmentProductBinding.contentProductScreen.colorLayout;
        // The shade buttons are rebuilt on each load. The shown shade is the first one with stock
        // above zero, or else the first shade. For example, stocks 0, null, 3, 5 pick the third,
        // and no shades leave it null.
        shades.removeAllViews();
        Variants shown = null;
        if (product.getVariants() != null) {
            for (Variants variant : product.getVariants()) {
                AppCompatButton shade = new AppCompatButton(requireContext());
                shade.setText(variant.getTitle());
                shade.setTag(R.string.tag_variant, variant);
                // The listener reads the shade from the button's tag, so each button shows its own
                // shade.
                shade.setOnClickListener(button -> showVariant((Variants) button.getTag(R.string.tag_variant)));
                shades.addView(shade);
                Integer stock = variant.getInventory_quantity();
                if (shown == null && stock != null && stock > 0) {
                    shown = variant;
                }
            }
            if (shown == null && !product.getVariants().isEmpty()) {
                shown = product.getVariants().get(0);
            }
        }
        // Also called with null, which showVariant handles as out of stock.
        showVariant(shown);
        // The null check comes first because the comparison unboxes the sugar type.
        boolean selection = product.getSugar_type() != null && product.getSugar_type() == ProductViewType.SELECTION.value();
        // Exactly one of the two add-to-cart buttons is visible, depending on whether the product
        // is a SELECTION.
        requireView().findViewById(R.id.button_add_to_cart).setVisibility(selection ? View.GONE : View.VISIBLE);
        requireView().findViewById(R.id.button_choose_product_add_to_cart).setVisibility(selection ? View.VISIBLE : View.GONE);
        // Try-on is offered only when the tags contain perfect_vto.
        boolean tryOn = product.getTags() != null && product.getTags().contains("perfect_vto");
        fragmentProductBinding.btnTryOn.setVisibility(tryOn ? View.VISIBLE : View.GONE);
        // The shade is read at click time, so a shade chosen later is the one tried on.
        fragmentProductBinding.btnTryOn.setOnClickListener(button -> Navigator.INSTANCE.openTryOn(requireActivity(), product, fragmentProductBinding.variant));
        loadExtras(product);
    }

    private void showVariant(Variants variant) {
        // Stock above zero gives the in-stock text and the add-to-cart label; zero, null or no
        // shade gives out of stock and notify me.
        fragmentProductBinding.setVariant(variant);
        Integer stock = variant == null ? null : variant.getInventory_quantity();
        fragmentProductBinding.contentProductScreen.stockText.setText(
                stock != null && stock > 0 ? R.string.product_in_stock : R.string.product_out_of_stock);
        fragmentProductBinding.contentProductScreen.deliveryText.setText(variant == null ? null : variant.getDispatch_label());
        ((TextView) requireView().findViewById(R.id.button_add_to_cart)).setText(
                stock != null && stock > 0 ? R.string.product_add_to_cart : R.string.title_notify_me);
    }

    /**
     * Puts the product in the bag the way its kind asks; a product not for sale is not added. For
     * a variant out of stock, asks to be told when it is back.
     */
    @Override
    public void addToCart(Integer sugarType, Product product, Variants variant) {
        // A shade with null or non-positive stock gets a notify-me request instead of an add, and
        // buyNow is cleared so a later bag count does not open the bag. A null shade skips this
        // check.
        String variantId = variant == null || variant.getId() == null ? null : String.valueOf(variant.getId());
        if (variant != null && (variant.getInventory_quantity() == null || variant.getInventory_quantity() <= 0)) {
            viewModel.notifyMe(new NotifyProduct(product.getProduct_id(), variantId)).observe(getViewLifecycleOwner(),
                    new SugarNonBlockingNetworkObserver<NotifyProductResponse, SugarResponse>(getActivity()) {
                        @Override
                        public void responseIsOkWithSuccessFromSugarServer(NotifyProductResponse response) {
                            new LongMessageToast((AppCompatActivity) requireActivity()).showMessage(response.getMessage());
                        }
                    });
            buyNow = false;
            return;
        }
        // A null kind is treated as SINGLE; a kind matching none of the four branches adds
        // nothing.
        int kind = sugarType == null ? ProductViewType.SINGLE.value() : sugarType;
        if (kind == ProductViewType.SHADES.value()) {
            new AddToCartHandler(this, new ProductWithSwatches(product.getProduct_id(), variantId), getActivity()).start(null);
        } else if (kind == ProductViewType.SELECTION.value()) {
            new ProductWithSelectionHandler(this, new ProductWithKit(product.getProduct_id())).start(null);
        } else if (kind == ProductViewType.VALUE.value()) {
            new AddProductWithGiftCardHandler(this, new ProductWithGiftCard(new GiftCardOptions(null, null)), getActivity()).start(null);
        } else if (kind == ProductViewType.SINGLE.value()) {
            // A missing shade is replaced by an empty Variants so its getters can be called; the
            // price is passed as text, or null when there is none.
            Variants shown = variant == null ? new Variants() : variant;
            new SimilarSingleProductAddToCartHandler(this, new SingleProduct(product.getProduct_id(), variantId, null, null, "product screen", 0),
                    new SimilarProduct(product.getTitle(), shown.getTitle(), product.getProduct_id(), product.getProduct_type(),
                            shown.getPrice() == null ? null : String.valueOf(shown.getPrice()), shown.getCompare_at_price(),
                            product.getSugar_type(), imageUrls(product), product.getRating(), product.getTags()), getActivity()).start(null);
        }
    }

    /** Adds the product to the bag, then opens the bag. */
    @Override
    public void buyNow(Integer sugarType, Product product, Variants variant) {
        // The flag has to be set before addToCart runs; the out-of-stock path clears it again.
        buyNow = true;
        addToCart(sugarType, product, variant);
    }

    public ProductScreenViewModel getViewModel() {
        return viewModel;
    }

    public FragmentProductBinding getFragmentProductBinding() {
        return fragmentProductBinding;
    }

    public ProductScreenResponse getProductScreenResponse() {
        return productScreenResponse;
    }

    public Product getProduct() {
        return productScreenResponse == null ? null : productScreenResponse.getResbody();
    }

    /** Shows the number of items in the bag; after a buy now, opens the bag. */
    public void setBagCount(Double count) {
        ((TextView) requireView().findViewById(R.id.text_view_cart_count)).setText(count == null ? null : String.valueOf(count.intValue()));
        // The flag is cleared before the bag opens, so later counts do not open it again; a null
        // count leaves the flag set.
        if (buyNow && count != null) {
            buyNow = false;
            Navigator.INSTANCE.openCart(requireActivity());
        }
    }

    /** The gift card is in the bag: its recipient's form is emptied for the next card. */
    public void onAddToCartResponse(Object response) {
        // Resets the name and email of the gift card recipient.
        viewModel.getName().setValue(null);
        viewModel.getEmail().setValue(null);
    }

    public MutableLiveData<String> getInvoiceTotal() {
        return invoiceTotal;
    }

    public MutableLiveData<Boolean> getFreeShippingLiveData() {
        return freeShippingLiveData;
    }

    /** Shows the bag's total, and whether its shipping is free, from the invoice. */
    public void applyInvoice(Invoice invoice) {
        // A null free-shipping value counts as false and shows the bag total.
        fragmentProductBinding.textviewFreeShipping.setText(Boolean.TRUE.equals(invoice.isFreeShipping())
                ? getString(R.string.product_free_shipping, invoice.getTotal()) : getString(R.string.product_bag_total, invoice.getTotal()));
    }

    /** The compare-at price as a number, or null when there is none. */
    public Double formatCompareAtPrice(String compareAtPrice) {
        try {
            // For example, "1299.00" gives 1299.0; text that is not a number gives null rather
            // than throwing.
            return compareAtPrice == null ? null : Double.valueOf(compareAtPrice);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Whether the dispatch date (yyyy-MM-dd…) is today or later. */
    public boolean isDispatchDateValid(String dispatchDate) {
        try {
            // Today is formatted and parsed again so that both sides are day-only; this way a
            // dispatch date of today counts as valid. A date before today gives false, and text
            // that does not begin with a yyyy-MM-dd date gives false.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            Calendar today = Calendar.getInstance();
            return !format.parse(dispatchDate).before(format.parse(format.format(today.getTime())));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Each setter from here on only stores its argument; none of them updates the view.
     */
    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setVariantTitle(String variantTitle) {
        this.variantTitle = variantTitle;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setSugarType(String sugarType) {
        this.sugarType = sugarType;
    }

    public void setCompareAtPrice(Double compareAtPrice) {
        this.compareAtPrice = compareAtPrice;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
