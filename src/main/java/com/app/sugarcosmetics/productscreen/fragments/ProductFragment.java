package com.app.sugarcosmetics.productscreen.fragments;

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
import androidx.lifecycle.ViewModelProvider;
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
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Image;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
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

import app.binding.FragmentProductBinding;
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
public class ProductFragment extends Hilt_ProductFragment implements ProductActionHandler {

    private ProductScreenViewModel viewModel;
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
        viewModel = new ViewModelProvider(this).get(ProductScreenViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentProductBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_product, container, false);
        fragmentProductBinding.setLifecycleOwner(getViewLifecycleOwner());
        fragmentProductBinding.setViewModel(viewModel);
        fragmentProductBinding.setActionHandler(this);
        return fragmentProductBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Map<String, String> query = new HashMap<>();
        Bundle arguments = requireArguments();
        for (String key : arguments.keySet()) {
            query.put(key, arguments.getString(key));
        }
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
        view.findViewById(R.id.button_choose_product_add_to_cart).setOnClickListener(button -> addToCart(
                getProduct().getSugar_type(), getProduct(), fragmentProductBinding.variant));
        new CartQuantityHandler(this, new CartQuantity(), getActivity()).start(null);
    }

    /** Shows the product: its pictures, shades, price, stock and dispatch label. */
    private void showProduct(ProductScreenResponse response) {
        productScreenResponse = response;
        Product product = response.getResbody();
        fragmentProductBinding.setProduct(product);
        List<String> urls = new ArrayList<>();
        if (product.getImages() != null) {
            for (Image image : product.getImages()) {
                urls.add(image.getSrc());
            }
        }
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
        shades.removeAllViews();
        Variants shown = null;
        if (product.getVariants() != null) {
            for (Variants variant : product.getVariants()) {
                AppCompatButton shade = new AppCompatButton(requireContext());
                shade.setText(variant.getTitle());
                shade.setTag(R.string.tag_variant, variant);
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
        showVariant(shown);
        boolean selection = product.getSugar_type() != null && product.getSugar_type() == ProductViewType.SELECTION.value();
        requireView().findViewById(R.id.button_add_to_cart).setVisibility(selection ? View.GONE : View.VISIBLE);
        requireView().findViewById(R.id.button_choose_product_add_to_cart).setVisibility(selection ? View.VISIBLE : View.GONE);
    }

    private void showVariant(Variants variant) {
        fragmentProductBinding.setVariant(variant);
        Integer stock = variant == null ? null : variant.getInventory_quantity();
        fragmentProductBinding.contentProductScreen.stockText.setText(
                stock != null && stock > 0 ? R.string.product_in_stock : R.string.product_out_of_stock);
        fragmentProductBinding.contentProductScreen.deliveryText.setText(variant == null ? null : variant.getDispatch_label());
    }

    /** Puts the product in the bag the way its kind asks; a product not for sale is not added. */
    @Override
    public void addToCart(Integer sugarType, Product product, Variants variant) {
        String variantId = variant == null || variant.getId() == null ? null : String.valueOf(variant.getId());
        int kind = sugarType == null ? ProductViewType.SINGLE.value() : sugarType;
        if (kind == ProductViewType.SHADES.value()) {
            new AddToCartHandler(this, new ProductWithSwatches(product.getProduct_id(), variantId), getActivity()).start(null);
        } else if (kind == ProductViewType.SELECTION.value()) {
            new ProductWithSelectionHandler(this, new ProductWithKit(product.getProduct_id())).start(null);
        } else if (kind == ProductViewType.VALUE.value()) {
            new AddProductWithGiftCardHandler(this, new ProductWithGiftCard(new GiftCardOptions(null, null)), getActivity()).start(null);
        } else if (kind == ProductViewType.SINGLE.value()) {
            new SimilarSingleProductAddToCartHandler(this, new SingleProduct(product.getProduct_id(), variantId, null, null, "product screen", 0),
                    null, getActivity()).start(null);
        }
    }

    /** Adds the product to the bag, then opens the bag. */
    @Override
    public void buyNow(Integer sugarType, Product product, Variants variant) {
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
        if (buyNow && count != null) {
            buyNow = false;
            Navigator.INSTANCE.openCart(requireActivity());
        }
    }

    /** The gift card is in the bag: its recipient's form is emptied for the next card. */
    public void onAddToCartResponse(Object response) {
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
        fragmentProductBinding.textviewFreeShipping.setText(Boolean.TRUE.equals(invoice.isFreeShipping())
                ? getString(R.string.product_free_shipping, invoice.getTotal()) : getString(R.string.product_bag_total, invoice.getTotal()));
    }

    /** The compare-at price as a number, or null when there is none. */
    public Double formatCompareAtPrice(String compareAtPrice) {
        try {
            return compareAtPrice == null ? null : Double.valueOf(compareAtPrice);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Whether the dispatch date (yyyy-MM-dd…) is today or later. */
    public boolean isDispatchDateValid(String dispatchDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            Calendar today = Calendar.getInstance();
            return !format.parse(dispatchDate).before(format.parse(format.format(today.getTime())));
        } catch (ParseException e) {
            return false;
        }
    }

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
