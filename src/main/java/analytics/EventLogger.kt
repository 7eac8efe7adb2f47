/*
 * Reports user actions to WebEngage. Each public method fixes a readable event title and hands its
 * arguments to send, which builds an attribute map and tracks it through the WebEngage singleton.
 * Several events mirror AnalyticsTracker's, but here lists are passed as lists rather than joined
 * into text, and some events carry no attributes at all.
 */
package analytics

import android.content.Context
import com.app.sugarcosmetics.entity.product.Product
import com.webengage.sdk.android.WebEngage

/**
 * Logs the app's events to WebEngage, the second event sink beside AnalyticsTracker, with the
 * event's details as attributes.
 */
object EventLogger {

    /**
     * mapOf keeps the pairs' order, keeps null values as entries, and on a repeated key the later
     * pair wins; with no pairs, as for Cart Screen, an empty map is tracked.
     */
    private fun send(name: String, vararg attributes: Pair<String, Any?>) {
        WebEngage.get().analytics().track(name, mapOf(*attributes))
    }

    fun logAddToCart(
        context: Context, screen: String, title: String?, variantTitle: String?, productId: String?,
        productType: String?, price: Double?, sugarType: String?, comparePrice: Double?, images: List<String>?,
        rating: Double?, ratingCount: Int?, tags: String?
    ) {
        // images goes as the list itself, so two URLs stay two elements; this event has no
        // dispatch fields, unlike Firebase's add_to_cart.
        send(
            "Added To Cart", "screen" to screen, "title" to title, "variant_title" to variantTitle,
            "product_id" to productId, "product_type" to productType, "price" to price, "sugar_type" to sugarType,
            "compare_price" to comparePrice, "images" to images, "rating" to rating, "rating_count" to ratingCount,
            "tags" to tags
        )
    }

    /** A payment-screen event with the bag's total and coupon. */
    fun log(context: Context, type: String, name: String, totalMrp: Double?, couponCode: String) {
        send("Payment Event", "type" to type, "name" to name, "total_mrp" to totalMrp, "coupon_code" to couponCode)
    }

    fun logPincodeCheck(context: Context?, title: String?, variantTitle: String?, statusId: Int?) {
        send("Pincode Checked", "title" to title, "variant_title" to variantTitle, "status_id" to statusId)
    }

    fun logRecentlyViewedProducts(context: Context, count: Int) {
        send("Recently Viewed Products", "count" to count)
    }

    fun logSimilarProducts(context: Context, count: Int) {
        send("Similar Products", "count" to count)
    }

    fun logCartScreen(context: Context) {
        send("Cart Screen")
    }

    fun logCheckoutProceed(
        context: Context, guest: String, cartTotal: Double?, subtotal: Double?, discountCode: String?,
        discountPrice: Double?, products: List<Product>?, flowType: String?
    ) {
        // Products become a list of their titles in bag order; a null product list is sent as a
        // null attribute.
        send(
            "Checkout Proceed", "guest" to guest, "cart_total" to cartTotal, "subtotal" to subtotal,
            "discount_code" to discountCode, "discount_price" to discountPrice,
            "products" to products?.map { it.title }, "flow_type" to flowType
        )
    }

    fun logLoginScreenViewed(context: Context, sourceScreen: String?) {
        send("Login Screen Viewed", "source_screen" to sourceScreen)
    }

    /**
     * The three login flags are separate events, each carrying one Boolean flag attribute; which
     * of them fire for a sign-in is decided by the callers.
     */
    fun logExistingUserLogin(context: Context, flag: Boolean) {
        send("Existing User Login", "flag" to flag)
    }

    fun logMultipleUserLogin(context: Context, flag: Boolean) {
        send("Multiple User Login", "flag" to flag)
    }

    fun logNewUserLogin(context: Context, flag: Boolean) {
        send("New User Login", "flag" to flag)
    }

    fun logLoginType(context: Context, type: String) {
        send("Login Type", "type" to type)
    }

    fun logLoginCompleted(context: Context) {
        send("Login Completed")
    }

    fun logWhatsappConsent(context: Context, consent: Boolean) {
        send("Whatsapp Consent", "consent" to consent)
    }

    /** The send-OTP button was tapped. */
    fun logSendOtpClicked(context: Context) {
        send("Send OTP Clicked")
    }

    /** An OTP request was sent. */
    fun logSendOtp(context: Context) {
        send("Send OTP")
    }

    fun logResendOtp(context: Context) {
        send("Resend OTP")
    }

    fun logVerifyOtpClick(context: Context) {
        send("Verify OTP Clicked")
    }

    fun logContactUsClicked(context: Context) {
        send("Contact Us Clicked")
    }

    fun logNotifyMe(context: Context, screen: String, title: String?, variantTitle: String?) {
        send("Notify Me", "screen" to screen, "title" to title, "variant_title" to variantTitle)
    }

    fun logNotifyMeProduct(
        context: Context, screen: String, title: String?, variantTitle: String?, productId: Long?,
        productType: String?, image: String, price: Double?
    ) {
        // Carries no handle attribute, which trackNotifyMeProduct sends to Firebase.
        send(
            "Notify Me Product", "screen" to screen, "title" to title, "variant_title" to variantTitle,
            "product_id" to productId, "product_type" to productType, "image" to image, "price" to price
        )
    }

    /** A short-video event reported by the video feed. */
    fun logVideoEvent(
        context: Context, screenId: String, eventName: String, videoId: String, caption: String,
        hasCta: Boolean, position: Int
    ) {
        // Like its Firebase counterpart, every video action shares one event title and is told
        // apart by event_name.
        send(
            "Video Event", "screen_id" to screenId, "event_name" to eventName, "video_id" to videoId,
            "caption" to caption, "has_cta" to hasCta, "position" to position
        )
    }
}
