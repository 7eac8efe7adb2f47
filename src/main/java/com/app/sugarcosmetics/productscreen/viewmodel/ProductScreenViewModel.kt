/*
 * Backs the product screen. Every public method except addGiftCardToCart forwards its argument
 * unchanged to its own lazily created repository and returns that repository's LiveData, so each
 * call starts a new request and yields a fresh LiveData to observe. It also holds screen state in
 * MutableLiveData fields, such as the search query, title, image URL and the products being added
 * to the cart. The gift card path is the one that reads this state: it copies the current name and
 * email into the card before sending it.
 */
package com.app.sugarcosmetics.productscreen.viewmodel

import adapter.collection.NotifyProductRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import app.referral.ReferralMappingCustomerRepository
import pincode.PincodeCheckRepository
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.entity.product.RecentlyViewedRequest
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.referral.ReferralMappingForCustomerRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.productscreen.repository.ProductScreenRepository
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import repositories.AddToCartRepository
import repositories.CartCountRepository
import repositories.KitCartRepository
import repositories.DeliveryRepository
import repositories.PincodeRepository
import repositories.ProductCartRepository
import repositories.RecentlyViewedPostRepository
import repositories.RecentlyViewedRepository
import repositories.SimilarProductRepositoryA
import repositories.SimilarProductRepositoryB
import repositories.SwatchesCartRepository
import rating.RatingRepository

class ProductScreenViewModel : ViewModel(), LifecycleObserver {
    /**
     * Set to an empty string in init, so observers receive a value before any query is typed.
     */
    val searchQuery = MutableLiveData<String>()
    private val productId = MutableLiveData<String>()
    /**
     * Declared var, so the holder itself can be swapped; addGiftCardToCart reads from whichever
     * holder is assigned when it runs.
     */
    var email = MutableLiveData<String>()
    var name = MutableLiveData<String>()
    private val pincode = MutableLiveData<String>()
    private val phone = MutableLiveData<String>()
    val title = MutableLiveData<String>()
    val imageUrl = MutableLiveData<String>()
    /**
     * These are public holders for products being added; the cart methods below take their product
     * as a parameter instead of reading these.
     */
    val swatchesProduct = MutableLiveData<ProductWithSwatches>()
    val singleProduct = MutableLiveData<SingleProduct>()
    val giftCardProduct = MutableLiveData<ProductWithGiftCard>()
    private val addToCartResponse = MutableLiveData<ProductAddToCartResponse>()

    /**
     * Each repository uses a synchronized lazy delegate, so it is built on first use and only once
     * per view model.
     */
    private val productRepository: ProductScreenRepository by lazy {
        ProductScreenRepository()
    }

    private val recentlyViewedRepository: RecentlyViewedRepository by lazy {
        RecentlyViewedRepository()
    }

    private val notifyRepository: NotifyProductRequest by lazy {
        NotifyProductRequest()
    }

    private val pincodeRepository: PincodeRepository by lazy {
        PincodeRepository()
    }

    private val pincodeCheckRepository: PincodeCheckRepository by lazy {
        PincodeCheckRepository()
    }

    private val deliveryRepository: DeliveryRepository by lazy {
        DeliveryRepository()
    }

    /**
     * Holds a RatingRepository; rateOrder is the method that sends through it.
     */
    private val cartRepository: RatingRepository by lazy {
        RatingRepository()
    }

    private val swatchesCartRepository: SwatchesCartRepository by lazy {
        SwatchesCartRepository()
    }

    private val addToCartRepository: AddToCartRepository by lazy {
        AddToCartRepository()
    }

    private val kitCartRepository: KitCartRepository by lazy {
        KitCartRepository()
    }

    private val singleProductRepository: ProductCartRepository by lazy {
        ProductCartRepository()
    }

    private val cartCountRepository: CartCountRepository by lazy {
        CartCountRepository()
    }

    /**
     * Two separate repositories back fetchSimilarProductsA and fetchSimilarProductsB, and each
     * takes the same kind of string request.
     */
    private val similarRepositoryA: SimilarProductRepositoryA by lazy {
        SimilarProductRepositoryA()
    }

    private val similarRepositoryB: SimilarProductRepositoryB by lazy {
        SimilarProductRepositoryB()
    }

    /**
     * Holds a RecentlyViewedPostRepository and serves postRecentlyViewed.
     */
    private val ratingRepository: RecentlyViewedPostRepository by lazy {
        RecentlyViewedPostRepository()
    }

    private val referralRepository: ReferralMappingCustomerRepository by lazy {
        ReferralMappingCustomerRepository()
    }


    /**
     * Uses setValue, so the view model has to be created on the main thread.
     */
    init {
        searchQuery.value = ""
    }

    /**
     * Returns a new LiveData per call, so an observer on an earlier one does not receive later
     * results.
     */
    fun fetchRecentlyViewed(request: String): LiveData<RecentlyViewedProductResponse> {
        return recentlyViewedRepository.request(request)
    }

    fun fetchSimilarProductsA(request: String): LiveData<SimilarProductResponse> {
        return similarRepositoryA.request(request)
    }

    fun fetchSimilarProductsB(request: String): LiveData<SimilarProductResponse> {
        return similarRepositoryB.request(request)
    }

    /**
     * Swatch, single, gift card and kit products each go to a different repository. The repository
     * is chosen by the method the caller picks, not by inspecting the product.
     */
    fun addSwatchesToCart(productWithSwatches: ProductWithSwatches): LiveData<ProductAddToCartResponse> {
        return swatchesCartRepository.request(productWithSwatches)
    }

    fun addSingleProductToCart(singleProduct: SingleProduct): LiveData<ProductAddToCartResponse> {
        return singleProductRepository.request(singleProduct)
    }

    /**
     * Sends through the same singleProductRepository with the same argument as
     * addSingleProductToCart.
     */
    fun addSingleProductToCartAlt(singleProduct: SingleProduct): LiveData<ProductAddToCartResponse> {
        return singleProductRepository.request(singleProduct)
    }

    /**
     * The card sent carries the recipient's name and e-mail as the form holds them.
     */
    fun addGiftCardToCart(productWithGiftCard: ProductWithGiftCard): LiveData<ProductAddToCartResponse> {
        // add customer details
        val value = productWithGiftCard
        // Null name or email values are copied as null.
        value?.product_options_giftcard?.name = name.value
        value?.product_options_giftcard?.email = email.value
        // The caller's object is changed in place and then sent, so after this call it carries the
        // copied name and email.
        return addToCartRepository.request(value as ProductWithGiftCard)
    }

    fun addKitToCart(productWithKit: ProductWithKit): LiveData<ProductAddToCartResponse> {
        return kitCartRepository.request(productWithKit)
    }

    /**
     * Notify-me requests go through NotifyProductRequest from the adapter package rather than
     * through a repositories class.
     */
    fun notifyMe(notifyProduct: NotifyProduct): LiveData<NotifyProductResponse> {
        return notifyRepository.request(notifyProduct)
    }

    /**
     * Uses PincodeRepository and yields a generic SugarResponse. checkPincodeDelivery takes the
     * same PincodeReq but goes to PincodeCheckRepository for a PincodeVerifyResponse.
     */
    fun checkPincode(pincodeReq: PincodeReq): LiveData<SugarResponse> {
        return pincodeRepository.request(pincodeReq)
    }

    fun postRecentlyViewed(request: RecentlyViewedRequest): LiveData<SugarResponse> {
        return ratingRepository.request(request)
    }

    fun mapReferral(request: ReferralMappingForCustomerRequest): LiveData<ReferralMappingResponse> {
        return referralRepository.request(request)
    }

    fun checkPincodeDelivery(pincodeReq: PincodeReq): LiveData<PincodeVerifyResponse> {
        return pincodeCheckRepository.request(pincodeReq)
    }

    fun rateOrder(customerOrderRatingRequest: CustomerOrderRatingRequest): LiveData<DeleteReviewResponse> {
        return cartRepository.request(customerOrderRatingRequest)
    }

    fun updateCartCount(cartQuantity: CartQuantity): LiveData<CartCountReponse> {
        return cartCountRepository.request(cartQuantity)
    }

    /**
     * The nullable map is passed to DeliveryRepository as it is, null included.
     */
    fun fetchDeliveryCheck(deliveryCheckRequest: Map<String, String>?): LiveData<DeliveryCheckResponse> {
        return deliveryRepository.request(deliveryCheckRequest)
    }

    /**
     * Goes through ProductScreenRepository, so selection-type products arrive with their sugar
     * options already rebuilt as a typed list.
     */
    fun fetchProductScreen(request: Map<String, String>): LiveData<ProductScreenResponse> {
        return productRepository.request(request)
    }

}
