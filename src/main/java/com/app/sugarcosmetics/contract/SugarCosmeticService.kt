/*
 * Declares the server endpoints as a Retrofit interface: each method's path is appended to the
 * base URL of the Retrofit instance that creates it, so paths such as list, add or details reach
 * different resources on different instances. Most methods take a header map sent as request
 * headers. Plain methods return a Call that sends nothing until execute or enqueue. Suspend
 * methods send when called and return a Response whose non-2xx codes do not throw.
 */
package com.app.sugarcosmetics.contract

import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.entity.CustomerDetailsResponse
import com.app.sugarcosmetics.entity.category.CategoryResponse
import com.app.sugarcosmetics.entity.category.CategoryV2Response
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3Data
import com.app.sugarcosmetics.entity.loyality.BannerDetailResponseBody
import com.app.sugarcosmetics.entity.loyality.LoyaltyRequest
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.collection.CollectionInput
import com.app.sugarcosmetics.entity.collection.CollectionResponse
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse
import com.app.sugarcosmetics.entity.orders.OrderDownloadInvoiceResponse
import com.app.sugarcosmetics.entity.orders.OrdersResponse
import com.app.sugarcosmetics.entity.otp.SelectCustomerRequest
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.otp.SignUpRequest
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.entity.product.RecentlyViewedRequest
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.referral.FetchReferralRequest
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse
import com.app.sugarcosmetics.entity.referral.ReferralMappingForCustomerRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest
import com.app.sugarcosmetics.entity.referral.ReferralRequest
import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest
import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse
import com.app.sugarcosmetics.entity.promotion.PromotionResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.ApprovedReviewResponse
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest
import com.app.sugarcosmetics.entity.sugar_streaming.AddViewRequest
import com.app.sugarcosmetics.entity.sugar_streaming.FeedResponse
import com.app.sugarcosmetics.entity.sugar_streaming.SaveVideoRequest
import com.app.sugarcosmetics.entity.sugar_streaming.SavedVideoResponse
import com.app.sugarcosmetics.entity.sugar_streaming.SugarStreamingUserFeedResponse
import com.app.sugarcosmetics.entity.sugar_streaming.VideoAddLikeRequest
import com.app.sugarcosmetics.entity.sugar_streaming.VideoDataResponse
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.juspay.JusPayDraftOrderData
import com.app.sugarcosmetics.entity.juspay.JusPayStatusData
import com.app.sugarcosmetics.entity.placedorder.DeleteVpa
import com.app.sugarcosmetics.entity.placedorder.JustPayVerifySignatureResbody
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa
import com.app.sugarcosmetics.entity.placedorder.JustPayVpaListResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderResponse
import com.app.sugarcosmetics.entity.placedorder.ThankyouPageResponse
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The shop's server calls. Each path is relative to the calling repository's resource path.
 */
interface SugarCosmeticService {

    /**
     * Each entry of the header map becomes one request header, and the body is written by the
     * converter the Retrofit instance was built with.
     */
    @POST("fetch")
    fun fetchReferrals(@HeaderMap headers: Map<String, String>, @Body request: FetchReferralRequest): Call<FetchReferralResponse>

    /**
     * No header map here: only headers that the client itself adds are sent.
     */
    @POST("map-customer")
    fun referralMappingWithCustomerId(@Body request: ReferralMappingForCustomerRequest): Call<ReferralMappingResponse>

    @POST("code")
    fun getReferralCode(@HeaderMap headers: Map<String, String>, @Body request: ReferralCodeRequest): Call<ReferralCodeResponse>

    /**
     * The guest variant takes a ReferralRequest but parses the same ReferralCodeResponse as
     * getReferralCode.
     */
    @POST("guest-code")
    fun getReferralCodeForNonLogin(@HeaderMap headers: Map<String, String>, @Body request: ReferralRequest): Call<ReferralCodeResponse>

    @POST("map")
    fun referralMapping(@Body request: ReferralMappingRequest): Call<ReferralMappingResponse>

    @POST("upi")
    fun updateUpi(@HeaderMap headers: Map<String, String>, @Body request: UpdateUpiRequest): Call<UpdateUpiResponse>

    @GET("list")
    fun getCoupons(@HeaderMap headers: Map<String, String>): Call<PromotionResponse>

    /**
     * A Call runs once; retrying the same token request needs clone().
     */
    @POST("refresh")
    fun refreshToken(@HeaderMap headers: Map<String, String>, @Body request: RefreshTokenMainRequest): Call<RefreshTokenMainRespone>

    /**
     * Each query map entry becomes one URL-encoded query parameter: a map of a to b requests
     * details?a=b.
     */
    @GET("details")
    fun getProduct(@HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Call<ProductScreenResponse>

    /**
     * The two similar-product calls put the id in different places: 42 gives similar?product_id=42
     * here and similar/42 below, where the path value is URL-encoded.
     */
    @GET("similar")
    fun getSimilarProducts(@HeaderMap headers: Map<String, String>, @Query("product_id") productId: String): Call<SimilarProductResponse>

    @GET("similar/{id}")
    fun getSimilarProductsById(@HeaderMap headers: Map<String, String>, @Path("id") productId: String): Call<SimilarProductResponse>

    @GET("count")
    fun getCartCount(@HeaderMap headers: Map<String, String>): Call<CartCountReponse>

    /**
     * Posts to add and parses ProductAddToCartResponse; addToCart posts the same SingleProduct but
     * expects CartDetailResponse, so the method chosen sets which reply shape applies.
     */
    @POST("add")
    fun addSingleProduct(@HeaderMap headers: Map<String, String>, @Body request: SingleProduct): Call<ProductAddToCartResponse>

    /**
     * The add variants differ by body type, SingleProduct, ProductWithSwatches, ProductWithKit or
     * ProductWithGiftCard, each posted to its own path.
     */
    @POST("add-swatches")
    fun addSwatchesProduct(@HeaderMap headers: Map<String, String>, @Body request: ProductWithSwatches): Call<ProductAddToCartResponse>

    @POST("add-kit")
    fun addKit(@HeaderMap headers: Map<String, String>, @Body request: ProductWithKit): Call<ProductAddToCartResponse>

    @POST("add-gift-card")
    fun addGiftCard(@HeaderMap headers: Map<String, String>, @Body request: ProductWithGiftCard): Call<ProductAddToCartResponse>

    /**
     * checkPincode and estimateDelivery both post to estimate with different bodies, and both
     * parse only a SugarResponse.
     */
    @POST("estimate")
    fun checkPincode(@HeaderMap headers: Map<String, String>, @Body request: PincodeReq): Call<SugarResponse>

    /**
     * On the same PincodeReq as checkPincode, this parses a PincodeVerifyResponse instead.
     */
    @POST("serviceable")
    fun checkPincodeDelivery(@HeaderMap headers: Map<String, String>, @Body request: PincodeReq): Call<com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse>

    /**
     * Sends its input as query entries, whereas checkPincode and checkPincodeDelivery send a
     * PincodeReq body.
     */
    @GET("delivery-check")
    fun deliveryCheck(@HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Call<DeliveryCheckResponse>

    @GET("list")
    fun getRecentlyViewed(@HeaderMap headers: Map<String, String>, @Query("product_id") productId: String): Call<RecentlyViewedProductResponse>

    @POST("add")
    fun postRecentlyViewed(@HeaderMap headers: Map<String, String>, @Body request: RecentlyViewedRequest): Call<SugarResponse>

    /**
     * Deleting a review posts a CustomerOrderRatingRequest, the same body that rateOrder sends.
     */
    @POST("delete")
    fun deleteReview(@HeaderMap headers: Map<String, String>, @Body request: CustomerOrderRatingRequest): Call<DeleteReviewResponse>

    @POST("register")
    fun notifyProduct(@HeaderMap headers: Map<String, String>, @Body request: NotifyProduct): Call<NotifyProductResponse>

    @GET("v2")
    fun getHomeV2(@HeaderMap headers: Map<String, String>): Call<HomeMainResponseBodyV2>

    /**
     * The pincode query is non-null here, unlike getPincodeDetails.
     */
    @GET("list")
    fun getAddresses(@HeaderMap headers: Map<String, String>, @Query("pincode") pincode: String): Call<GetAddresses>

    /**
     * Address delete, create and update all parse CreateAddressReponse; create and update post the
     * full Address.
     */
    @POST("delete")
    fun deleteAddress(@HeaderMap headers: Map<String, String>, @Body request: DeleteAddress): Call<CreateAddressReponse>

    @POST("create")
    fun createAddress(@HeaderMap headers: Map<String, String>, @Body request: com.app.sugarcosmetics.entity.address.Address): Call<CreateAddressReponse>

    @POST("update")
    fun updateAddress(@HeaderMap headers: Map<String, String>, @Body request: com.app.sugarcosmetics.entity.address.Address): Call<CreateAddressReponse>

    /**
     * Retrofit leaves out a query whose value is null, so a null pincode requests plain details
     * with no query string; getGuestDetails treats user_id the same way.
     */
    @GET("details")
    fun getPincodeDetails(@HeaderMap headers: Map<String, String>, @Query("pincode") pincode: String?): Call<com.app.sugarcosmetics.entity.address.PincodeResponse>

    @GET("details")
    fun getGuestDetails(@HeaderMap headers: Map<String, String>, @Query("user_id") userId: String?): Call<com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse>

    /**
     * Saving a guest address parses the same GuestDetailsResponse as getGuestDetails.
     */
    @POST("address")
    fun saveGuestAddress(@HeaderMap headers: Map<String, String>, @Body request: com.app.sugarcosmetics.entity.guest_checkout.GuestAddress): Call<com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse>

    @GET("list")
    fun getWishList(@HeaderMap headers: Map<String, String>): Call<GetWishListResponse>

    /**
     * Adding to the wish list returns a GetWishListResponse, the same shape as getWishList.
     */
    @POST("add")
    fun addToWishList(@HeaderMap headers: Map<String, String>, @Body request: WishList): Call<GetWishListResponse>

    /**
     * Returns the raw body, which the caller parses and must close; a network failure throws,
     * while an error status comes back in the Response.
     */
    @GET("carousel")
    suspend fun getVideoCarousel(@HeaderMap headers: Map<String, String>, @Query("product_id") productId: String): Response<ResponseBody>

    @GET("v3")
    fun getCategoriesV3(@HeaderMap headers: Map<String, String>): Call<CategoriesV3Data>

    /**
     * The loyalty calls send no header map; the request object alone carries their input.
     */
    @POST("list")
    fun getLoyaltyRewards(@Body request: LoyaltyRequest): Call<RewardResponseBody>

    @POST("banner")
    fun getLoyaltyDetailsForBanner(@Body request: SugarRequest): Call<BannerDetailResponseBody>

    /**
     * send and resend take the same SendOtp body and reply type; only the path differs.
     */
    @POST("send")
    fun sendOtp(@HeaderMap headers: Map<String, String>, @Body request: SendOtp): Call<SendOtpResponseBody>

    @POST("resend")
    fun resendOtp(@HeaderMap headers: Map<String, String>, @Body request: SendOtp): Call<SendOtpResponseBody>

    /**
     * verifyOtp, signUp, selectCustomer and the second verify call below all parse
     * VerifyOTPResponse, so one reply shape serves each login route.
     */
    @POST("verify")
    fun verifyOtp(@HeaderMap headers: Map<String, String>, @Body request: VerifyOtpRequest): Call<VerifyOTPResponse>

    @POST("signup")
    fun signUp(@HeaderMap headers: Map<String, String>, @Body request: SignUpRequest): Call<VerifyOTPResponse>

    @POST("select-customer")
    fun selectCustomer(@HeaderMap headers: Map<String, String>, @Body request: SelectCustomerRequest): Call<VerifyOTPResponse>

    /**
     * CollectionInput carries offset and limit, so paging through a collection is driven by the
     * body, not by query parameters.
     */
    @POST("list")
    fun getCollection(@HeaderMap headers: Map<String, String>, @Body request: CollectionInput): Call<CollectionResponse>

    /**
     * The only path with its own segment, cart/bulk-add, and the only call with two named headers
     * beside the header map; Retrofit omits a named header whose value is null. The whole product
     * list goes in one body.
     */
    @POST("cart/bulk-add")
    fun bulkBuy(@HeaderMap headers: Map<String, String>, @Header("session_id") sessionId: String?, @Header("device_id") deviceId: String?, @Body products: ArrayList<SingleBulkBuyProduct>): Call<SugarResponse>

    @POST("verify")
    fun verifyTruecallerUser(@HeaderMap headers: Map<String, String>, @Body request: VerifyTruecallerUserRequest): Call<VerifyOTPResponse>

    /**
     * updateCart and every call from applyDiscount through addGiftCardToCart parse
     * CartDetailResponse, so each reply carries the same cart shape.
     */
    @POST("update")
    fun updateCart(@HeaderMap headers: Map<String, String>, @Body request: CartQuantity): Call<CartDetailResponse>

    /**
     * Bestsellers for the cart come back as CartBestsellerResponse, not as the cart itself.
     */
    @GET("bestsellers")
    fun getCartBestsellers(@HeaderMap headers: Map<String, String>): Call<CartBestsellerResponse>

    @POST("estimate")
    fun estimateDelivery(@HeaderMap headers: Map<String, String>, @Body request: EstimatedDeliveryRequest): Call<SugarResponse>

    /**
     * Both discount calls post the same Discount body; only apply and apply-secondary differ.
     */
    @POST("apply")
    fun applyDiscount(@HeaderMap headers: Map<String, String>, @Body request: Discount): Call<CartDetailResponse>

    @POST("apply-secondary")
    fun applySecondaryDiscount(@HeaderMap headers: Map<String, String>, @Body request: Discount): Call<CartDetailResponse>

    @POST("add-gift")
    fun addGift(@HeaderMap headers: Map<String, String>, @Body request: GiftWithProducts): Call<CartDetailResponse>

    @POST("remove-gift")
    fun removeGift(@HeaderMap headers: Map<String, String>, @Body request: RemoveGWPProduct): Call<CartDetailResponse>

    @POST("remove-oos")
    fun removeOutOfStock(@HeaderMap headers: Map<String, String>, @Body request: RemoveOOS): Call<CartDetailResponse>

    @POST("add")
    fun addToCart(@HeaderMap headers: Map<String, String>, @Body request: SingleProduct): Call<CartDetailResponse>

    @POST("add-swatches")
    fun addSwatchesToCart(@HeaderMap headers: Map<String, String>, @Body request: ProductWithSwatches): Call<CartDetailResponse>

    @POST("add-kit")
    fun addKitToCart(@HeaderMap headers: Map<String, String>, @Body request: ProductWithKit): Call<CartDetailResponse>

    @POST("add-gift-card")
    fun addGiftCardToCart(@HeaderMap headers: Map<String, String>, @Body request: ProductWithGiftCard): Call<CartDetailResponse>
    @GET("approved")
    fun getApprovedReviews(@HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Call<ApprovedReviewResponse>

    @GET("rating")
    fun getRating(@HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Call<RatingResponse>

    /**
     * Submitting a review parses ReviewResponse, while updateReview and rateOrder share
     * CustomerOrderRatingResponse.
     */
    @POST("add")
    fun submitReview(@HeaderMap headers: Map<String, String>, @Body request: ReviewRequest): Call<ReviewResponse>

    @POST("update")
    fun updateReview(@HeaderMap headers: Map<String, String>, @Body request: UpdateReviewRequest): Call<CustomerOrderRatingResponse>

    @POST("rate-order")
    fun rateOrder(@HeaderMap headers: Map<String, String>, @Body request: CustomerOrderRatingRequest): Call<CustomerOrderRatingResponse>

    /**
     * Orders and invoices take their input as query map entries, one encoded parameter per entry.
     */
    @GET("list")
    fun getOrders(@HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Call<OrdersResponse>

    /**
     * The invoice reply is parsed as OrderDownloadInvoiceResponse rather than read as raw bytes.
     */
    @GET("invoice")
    fun downloadInvoice(@HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Call<OrderDownloadInvoiceResponse>

    /**
     * getCustomerCare and getCustomerDetails both GET details with headers only; only the base URL
     * tells them apart.
     */
    @GET("details")
    fun getCustomerCare(@HeaderMap headers: Map<String, String>): Call<CustomerCare>

    @GET("details")
    fun getCustomerDetails(@HeaderMap headers: Map<String, String>): Call<CustomerDetailsResponse>

    /**
     * Categories come in three versions, v1, v2 and the v3 of getCategoriesV3, each with its own
     * reply type.
     */
    @GET("v1")
    fun getCategories(@HeaderMap headers: Map<String, String>): Call<CategoryResponse>

    @GET("v2")
    fun getCategoriesV2(@HeaderMap headers: Map<String, String>): Call<CategoryV2Response>

    /**
     * createDraftOrder and placeOrder post the same DraftOrder body to different paths and parse
     * different replies.
     */
    @POST("draft-order")
    fun createDraftOrder(@HeaderMap headers: Map<String, String>, @Body request: DraftOrder): Call<JusPayDraftOrderData>

    @POST("place-order")
    fun placeOrder(@HeaderMap headers: Map<String, String>, @Body request: DraftOrder): Call<PlacedOrderResponse>

    /**
     * The body is a bare string map, written by the converter as one object of those pairs.
     */
    @POST("status")
    fun paymentStatus(@HeaderMap headers: Map<String, String>, @Body request: Map<String, String>): Call<JusPayStatusData>

    /**
     * order_id goes in the query, so order 5 requests thankyou?order_id=5.
     */
    @GET("thankyou")
    fun thankyou(@HeaderMap headers: Map<String, String>, @Query("order_id") orderId: String): Call<ThankyouPageResponse>

    /**
     * verifyVpa parses a bare SugarResponse, while saveVpa and deleteVpa parse the saved list.
     */
    @POST("verify-vpa")
    fun verifyVpa(@HeaderMap headers: Map<String, String>, @Body request: JustPayVpa): Call<SugarResponse>

    @POST("save-vpa")
    fun saveVpa(@HeaderMap headers: Map<String, String>, @Body request: JustPayVpa): Call<JustPayVpaListResponse>

    @POST("delete-vpa")
    fun deleteVpa(@HeaderMap headers: Map<String, String>, @Body request: DeleteVpa): Call<JustPayVpaListResponse>

    /**
     * app_id is a non-null query value, so it is always sent.
     */
    @GET("saved-vpa")
    fun savedVpas(@HeaderMap headers: Map<String, String>, @Query("app_id") appId: String): Call<JustPayVpaListResponse>

    /**
     * saveLastPayment and verifySignature both parse only a SugarResponse.
     */
    @POST("last-payment")
    fun saveLastPayment(@HeaderMap headers: Map<String, String>, @Body request: LastPaymentDetails): Call<SugarResponse>

    @POST("verify-signature")
    fun verifySignature(@HeaderMap headers: Map<String, String>, @Body request: JustPayVerifySignatureResbody): Call<SugarResponse>

    /**
     * page is an Int turned into text, so page 2 in category c requests feed?category=c&page=2.
     */
    @GET("feed")
    suspend fun getVideoFeed(@HeaderMap headers: Map<String, String>, @Query("category") category: String, @Query("page") page: Int): Response<FeedResponse>

    /**
     * The user feed pages by page alone, without a category.
     */
    @GET("user-feed")
    suspend fun getUserVideoFeed(@HeaderMap headers: Map<String, String>, @Query("page") page: Int): Response<SugarStreamingUserFeedResponse>

    /**
     * Saved videos take no paging input and come back in one reply.
     */
    @GET("saved")
    suspend fun getSavedVideos(@HeaderMap headers: Map<String, String>): Response<SavedVideoResponse>

    /**
     * The slug is URL-encoded into the path segment, so a slash in it does not add a segment.
     */
    @GET("video/{slug}")
    suspend fun getVideo(@HeaderMap headers: Map<String, String>, @Path("slug") slug: String): Response<VideoDataResponse>

    /**
     * View, save and like each post a body and parse only a SugarResponse.
     */
    @POST("view")
    suspend fun addVideoView(@HeaderMap headers: Map<String, String>, @Body request: AddViewRequest): Response<SugarResponse>

    @POST("save")
    suspend fun saveVideo(@HeaderMap headers: Map<String, String>, @Body request: SaveVideoRequest): Response<SugarResponse>

    @POST("like")
    suspend fun addVideoLike(@HeaderMap headers: Map<String, String>, @Body request: VideoAddLikeRequest): Response<SugarResponse>

    /**
     * The query name videoId is camel case, unlike product_id and order_id elsewhere, and is sent
     * exactly as written.
     */
    @GET("likes")
    suspend fun getVideoLikes(@HeaderMap headers: Map<String, String>, @Query("videoId") videoId: String): Response<com.app.sugarcosmetics.entity.sugar_streaming.VideoLikesResponse>

    /**
     * Comments and replies take all their input as query map entries.
     */
    @GET("comments")
    suspend fun getComments(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): Response<com.app.sugarcosmetics.entity.sugar_streaming.CommentResponse>

    @GET("replies")
    suspend fun getReplies(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): Response<com.app.sugarcosmetics.entity.sugar_streaming.RepliesResponse>

    /**
     * Likes and deletes for comments and replies use nested paths such as comment/like, each
     * appended whole to the base URL.
     */
    @POST("comment/like")
    suspend fun addCommentLike(@HeaderMap headers: Map<String, String>, @Body request: com.app.sugarcosmetics.entity.sugar_streaming.AddLikeRequest): Response<SugarResponse>

    @POST("comment/delete")
    suspend fun deleteComment(@HeaderMap headers: Map<String, String>, @Body request: com.app.sugarcosmetics.entity.sugar_streaming.DeleteCommentRequest): Response<SugarResponse>

    @POST("reply")
    suspend fun replyToComment(@HeaderMap headers: Map<String, String>, @Body request: com.app.sugarcosmetics.entity.sugar_streaming.ReplyToCommentRequest): Response<SugarResponse>

    @POST("reply/like")
    suspend fun addReplyLike(@HeaderMap headers: Map<String, String>, @Body request: com.app.sugarcosmetics.entity.sugar_streaming.AddLikeReplyRequest): Response<SugarResponse>

    /**
     * Like every suspend call here, a failed connection throws instead of returning a Response.
     */
    @POST("reply/delete")
    suspend fun deleteReply(@HeaderMap headers: Map<String, String>, @Body request: com.app.sugarcosmetics.entity.sugar_streaming.DeleteReplyRequest): Response<SugarResponse>
}
