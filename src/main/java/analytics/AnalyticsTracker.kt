/*
 * Reports user actions to Firebase Analytics. Each public method names one fixed event and passes
 * its arguments to send, which packs the name-value pairs into a Bundle and logs it through the
 * Firebase singleton. Values may be null, numbers, booleans or strings, and list arguments are
 * first joined into one comma-separated string.
 */
package analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.app.sugarcosmetics.entity.product.Product
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Sends the app's analytics events to Firebase Analytics, one event per user action, with the
 * action's details as parameters.
 */
object AnalyticsTracker {

    /**
     * Each pair becomes one Bundle entry under its key. bundleOf stores a value by its runtime
     * type, stores null as a null entry, and throws IllegalArgumentException for a type it cannot
     * store, so a list must arrive already converted, as the callers do by joining it.
     */
    private fun send(name: String, vararg params: Pair<String, Any?>) {
        Firebase.analytics.logEvent(name, bundleOf(*params))
    }

    fun trackAddToCart(
        screen: String, title: String?, variantTitle: String?, productId: String?, productType: String?,
        price: Double?, sugarType: String?, comparePrice: Double?, images: List<String>?, rating: Double?,
        ratingCount: Int?, tags: String?, dispatchDateValid: Boolean, dispatchLabel: String?
    ) {
        // images ["a.jpg", "b.jpg"] is sent as "a.jpg,b.jpg", and a null list as a null entry;
        // dispatch_date_valid is always present because it is a non-null Boolean.
        send(
            "add_to_cart", "screen" to screen, "title" to title, "variant_title" to variantTitle,
            "product_id" to productId, "product_type" to productType, "price" to price, "sugar_type" to sugarType,
            "compare_price" to comparePrice, "images" to images?.joinToString(","), "rating" to rating,
            "rating_count" to ratingCount, "tags" to tags, "dispatch_date_valid" to dispatchDateValid,
            "dispatch_label" to dispatchLabel
        )
    }

    /** A payment-screen event with the bag's total and coupon. */
    fun track(context: Context, type: String, name: String, totalMrp: Double?, couponCode: String) {
        // Every payment-screen event shares the payment_event name and is told apart by type and
        // name; couponCode is non-null, so a bag with no coupon still needs a string from the
        // caller.
        send("payment_event", "type" to type, "name" to name, "total_mrp" to totalMrp, "coupon_code" to couponCode)
    }

    fun trackPincodeCheck(context: Context?, title: String?, variantTitle: String?, statusId: Int?) {
        send("pincode_check", "title" to title, "variant_title" to variantTitle, "status_id" to statusId)
    }

    fun trackRecentlyViewedProducts(context: Context, count: Int) {
        send("recently_viewed_products", "count" to count)
    }

    fun trackSimilarProducts(context: Context, count: Int) {
        send("similar_products", "count" to count)
    }

    fun trackCartClick(context: Context, screen: String) {
        send("cart_click", "screen" to screen)
    }

    fun trackCheckoutStart(
        context: Context, guest: String, cartTotal: Double?, subtotal: Double?, discountCode: String?,
        discountPrice: Double?, products: List<Product>?, flowType: String?
    ) {
        // Products are reduced to their titles joined by commas: titles Lipstick and Kajal give
        // "Lipstick,Kajal", an empty list gives an empty string, and a null title adds the text
        // null.
        send(
            "checkout_start", "guest" to guest, "cart_total" to cartTotal, "subtotal" to subtotal,
            "discount_code" to discountCode, "discount_price" to discountPrice,
            "products" to products?.joinToString(",") { it.title.toString() }, "flow_type" to flowType
        )
    }

    fun trackLoginScreenViewed(context: Context, sourceScreen: String?) {
        send("login_screen_viewed", "source_screen" to sourceScreen)
    }

    fun trackWhatsappConsent(context: Context, consent: Boolean) {
        send("whatsapp_consent", "consent" to consent)
    }

    fun trackLoginType(context: Context, type: String) {
        send("login_type", "type" to type)
    }

    fun trackNotifyMe(context: Context, screen: String, title: String?, variantTitle: String?) {
        send("notify_me", "screen" to screen, "title" to title, "variant_title" to variantTitle)
    }

    fun trackNotifyMeProduct(
        context: Context, screen: String, title: String?, variantTitle: String?, productId: Long?,
        productType: String?, image: String, price: Double?, handle: String?
    ) {
        // productId goes as a Long and image as a non-null string; handle is sent here but not by
        // the WebEngage counterpart.
        send(
            "notify_me_product", "screen" to screen, "title" to title, "variant_title" to variantTitle,
            "product_id" to productId, "product_type" to productType, "image" to image, "price" to price,
            "handle" to handle
        )
    }

    fun trackProductClick(
        name: String, variant: String, id: String, category: String, comparePrice: String, discount: String,
        price: String, availability: String, type: String, size: String, imageUrl: String, url: String
    ) {
        // Every value arrives as a String, prices and discount included, so the event carries them
        // as text and nothing here converts them to numbers.
        send(
            "product_click", "name" to name, "variant" to variant, "id" to id, "category" to category,
            "compare_price" to comparePrice, "discount" to discount, "price" to price,
            "availability" to availability, "type" to type, "size" to size, "image_url" to imageUrl, "url" to url
        )
    }

    /** A short-video event reported by the video feed. */
    fun trackVideoEvent(screenId: String, eventName: String, videoId: String, caption: String, hasCta: Boolean, position: Int) {
        // Different video actions share the video_event name and are told apart by the event_name
        // parameter; position is logged as the Int given.
        send(
            "video_event", "screen_id" to screenId, "event_name" to eventName, "video_id" to videoId,
            "caption" to caption, "has_cta" to hasCta, "position" to position
        )
    }

    fun trackViewAllProducts(productTitle: String, productType: String) {
        send("view_all_products", "product_title" to productTitle, "product_type" to productType)
    }

    fun trackShareVideo(
        videoUrl: String, title: String, influencerId: String, description: String, videoId: String,
        views: String, likes: String, isSaved: String, comments: String
    ) {
        // views, likes, isSaved and comments are Strings, so the counts and the saved flag are
        // logged as text.
        send(
            "share_video", "video_url" to videoUrl, "title" to title, "influencer_id" to influencerId,
            "description" to description, "video_id" to videoId, "views" to views, "likes" to likes,
            "is_saved" to isSaved, "comments" to comments
        )
    }

    /**
     * Pairs with trackLessClicked: the same two parameters under a different event name.
     */
    fun trackMoreClicked(title: String, videoId: String) {
        send("more_clicked", "title" to title, "video_id" to videoId)
    }

    fun trackLessClicked(title: String, videoId: String) {
        send("less_clicked", "title" to title, "video_id" to videoId)
    }

    fun trackSaveVideo(screen: String) {
        send("save_video", "screen" to screen)
    }

    /**
     * customer_id is whatever the caller passes; nothing here reads the session.
     */
    fun trackLikeVideo(name: String, customerId: String, title: String, videoId: String) {
        send("like_video", "name" to name, "customer_id" to customerId, "title" to title, "video_id" to videoId)
    }
}
