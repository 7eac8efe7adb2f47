/*
 * Exercises the product page against the server held by the rule, with a session signed in on a
 * plain home activity before each test. A test opens a product link through the navigator, builds
 * ProductScreenActivity from the intent recorded on home's shadow, and waits until both the
 * product name and the bag count show before it acts. Checks then read view texts, toasts,
 * snackbars, started activities and the server's state. The 360x2000dp qualifier gives a tall
 * screen, so more of the page and its lists is laid out as views.
 */
package com.app.sugarcosmetics.productscreen

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.review.ReviewActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.webengage.sdk.android.WebEngage
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import prefs.SessionStore
import session.TokenStore

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class ProductScreenTest {

    /**
     * Signs the session in before each test and provides the waits on server replies.
     */
    @get:Rule
    val shop = ShopServerRule()

    /**
     * Launches every product page; clearing tokens through its context turns the next page into a
     * guest's.
     */
    private lateinit var home: AppCompatActivity

    @Before
    fun signIn() {
        home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shop.signIn(home)
    }

    /** Opens the product's link as the app does, and waits for the product and the bag count. */
    private fun open(handle: String): ProductScreenActivity {
        // openUrl records the product activity's start on home's shadow, and start() reads that
        // intent back.
        Navigator.openUrl(home, "https://shop.example/products/$handle", null)
        return start()
    }

    private fun start(): ProductScreenActivity {
        // nextStartedActivity removes the recorded intent, so each open or openUrl is paired with
        // exactly one start.
        val activity = Robolectric.buildActivity(ProductScreenActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The page is ready only once both replies have landed: the product fills the name and the
        // bag fills the count.
        shop.await { text(activity, R.id.name_text).isNotEmpty() && text(activity, R.id.text_view_cart_count).isNotEmpty() }
        return activity
    }

    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.textview_msg)?.text?.toString()

    /** The texts shown in a list's rows. */
    private fun rows(activity: AppCompatActivity, id: Int): List<String> {
        // Walks the view tree depth-first and collects each TextView's text in child order; other
        // leaf views add nothing.
        fun texts(view: View): List<String> = (view as? TextView)?.let { listOf(it.text.toString()) }
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList()
        return texts(activity.findViewById(id))
    }

    /**
     * Gives an empty string when the view is absent or holds no text, so waits can compare without
     * null checks.
     */
    private fun text(activity: AppCompatActivity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString() ?: ""

    private fun addAndAwaitBag(activity: AppCompatActivity, button: Int, count: Int) {
        activity.findViewById<View>(button).performClick()
        // Waits for the count to reach the expected total rather than just change, so a count left
        // by an earlier add does not end the wait early.
        shop.await { text(activity, R.id.text_view_cart_count) == count.toString() }
    }

    private fun snackbar(activity: AppCompatActivity): String {
        // Searches from the decor view, so the snackbar's text is found wherever the snackbar was
        // attached.
        fun find(view: View): TextView? = view.takeIf { it.id == com.google.android.material.R.id.snackbar_text } as TextView?
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(activity.window.decorView)?.text?.toString() ?: ""
    }

    @Test
    fun aProductLinkShowsTheServersProductWithItsShades() {
        val activity = open("matte-lipstick")
        assertEquals("Matte Lipstick", text(activity, R.id.name_text))
        // The signed-in customer's bag on the server starts empty.
        assertEquals("0", text(activity, R.id.text_view_cart_count))
        assertTrue(text(activity, R.id.price_text).contains("799"))
        assertEquals("In stock", text(activity, R.id.stock_text))
        assertEquals("Ships in 24 hours", text(activity, R.id.delivery_text))
        val shades = activity.findViewById<ViewGroup>(R.id.color_layout)
        assertEquals(listOf("Ruby Red", "Nude Pink"), (0 until shades.childCount).map { (shades.getChildAt(it) as TextView).text.toString() })
        // Choosing the second shade switches the stock text to that shade's state.
        shades.getChildAt(1).performClick()
        assertEquals("Out of stock", text(activity, R.id.stock_text))
    }

    @Test
    fun eachKindOfProductGoesIntoTheServersBag() {
        // Shades: the chosen shade, with its add-to-cart event sent (the dispatch label shows).
        addAndAwaitBag(open("matte-lipstick"), R.id.button_add_to_cart, 1)
        assertTrue(WebEngage.get().analytics().trackedEvents.any { it.key == "Added To Cart" && it.value["title"] == "Matte Lipstick" })
        addAndAwaitBag(open("kohl-kajal"), R.id.button_add_to_cart, 2)
        // The Firebase event carries the product's title and image URL among its params.
        assertTrue(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.any { (name, params) ->
            name == "add_to_cart" && params!!.getString("title") == "Kohl Kajal" && params.getString("images") == "https://cdn.example/kohl-kajal.png" })
        // The kit uses its own choose-product button; each kind of product raises the count by
        // one, from 1 up to 4.
        addAndAwaitBag(open("party-kit"), R.id.button_choose_product_add_to_cart, 3)
        val giftCard = open("gift-card")
        val fragment = giftCard.supportFragmentManager.fragments.filterIsInstance<ProductFragment>().single()
        // The gift card's recipient is set directly on the fragment's view model, where the form's
        // fields are bound.
        fragment.viewModel.name.value = "Meera"
        fragment.viewModel.email.value = "meera@example.com"
        addAndAwaitBag(giftCard, R.id.button_add_to_cart, 4)
    }

    @Test
    fun buyNowOpensTheBagOnceTheProductIsIn() {
        val activity = open("kohl-kajal")
        // Buy now is reached through the fragment's binding instead of by view id.
        val buyNow = activity.supportFragmentManager.fragments.filterIsInstance<ProductFragment>().single().fragmentProductBinding.btnBuyNow
        buyNow.performClick()
        // peek waits without removing the intent, so the next line can still take it and check
        // that it opens the cart.
        shop.await { shadowOf(activity).peekNextStartedActivity() != null }
        val bag = shadowOf(activity).nextStartedActivity
        assertEquals(CartActivityV2::class.java.name, bag.component!!.className)
        // Buy now put the product in the bag before opening it.
        assertEquals("1", text(activity, R.id.text_view_cart_count))
    }

    @Test
    fun theServersRefusalShowsItsMessage() {
        val giftCard = open("gift-card")
        // A blank recipient, as the form is left after a card goes in, is refused as a missing one.
        val fragment = giftCard.supportFragmentManager.fragments.filterIsInstance<ProductFragment>().single()
        fragment.viewModel.name.value = ""
        fragment.viewModel.email.value = " "
        giftCard.findViewById<View>(R.id.button_add_to_cart).performClick()
        // The refusal text comes from the server and is shown in a snackbar, not a toast.
        shop.await { snackbar(giftCard) == "the recipient's name and e-mail are required" }
        // The count stays at 0 because the server refused the add.
        assertEquals("0", text(giftCard, R.id.text_view_cart_count))
    }

    @Test
    fun pincodeComesFromTheDefaultAddressAndAShortOneIsRefused() {
        val activity = open("kohl-kajal")
        // The delivery line appears once the default address's pincode has been checked, and that
        // pincode then sits in the field.
        shop.await { text(activity, R.id.text_view_delivery_detail).startsWith("Get it by") }
        assertEquals("400001", text(activity, R.id.editext_pincode))
        val field = activity.findViewById<TextView>(R.id.editext_pincode)
        field.text = "4000"
        activity.findViewById<View>(R.id.layout_delivery).visibility = View.VISIBLE
        activity.findViewById<View>(R.id.text_view_check_pincode).performClick()
        // Four digits fail the local six-digit check, so the error is set on the field without a
        // server call.
        assertEquals("Enter a 6-digit pincode", field.error.toString())
    }

    @Test
    fun aPincodeNotServedShowsTheServersMessage() {
        val activity = open("kohl-kajal")
        activity.findViewById<TextView>(R.id.editext_pincode).text = "560001"
        activity.findViewById<View>(R.id.layout_delivery).visibility = View.VISIBLE
        activity.findViewById<View>(R.id.text_view_check_pincode).performClick()
        // A six-digit pincode passes the local check; the refusal text comes from the server and
        // shows as a toast.
        shop.await { toast() == "we do not deliver to 560001 yet" }
    }

    @Test
    fun aServedPincodeShowsItsDeliveryMessage() {
        val activity = open("kohl-kajal")
        shop.await { text(activity, R.id.text_view_delivery_detail).startsWith("Get it by") }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.textview_pincode_message).visibility)
    }

    @Test
    fun buyNowOnAShadeOutOfStockOnlyAsksToBeToldSoALaterAddStaysOnTheProduct() {
        val activity = open("matte-lipstick")
        val shades = activity.findViewById<ViewGroup>(R.id.color_layout)
        // The second shade is out of stock, so buy now on it only shows a toast.
        shades.getChildAt(1).performClick()
        activity.supportFragmentManager.fragments.filterIsInstance<ProductFragment>().single().fragmentProductBinding.btnBuyNow.performClick()
        shop.await { toast() != null }
        shades.getChildAt(0).performClick()
        addAndAwaitBag(activity, R.id.button_add_to_cart, 1)
        // After switching back to the in-stock shade, an add leaves the started-activity queue
        // empty, so the user stays on the product.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun aGuestsAddToCartOpensLogin() {
        // With the tokens cleared, the next page acts for a guest.
        TokenStore.clear(home)
        val guest = open("kohl-kajal")
        guest.findViewById<View>(R.id.button_add_to_cart).performClick()
        // the last activity started for a result comes first: the login, once the server refuses the guest
        shop.await { shadowOf(guest).peekNextStartedActivityForResult().intent.component!!.className == OTPActivity::class.java.name }
    }

    @Test
    fun wishlistKeepsTheProductAndAGuestIsAskedToSignIn() {
        val activity = open("kohl-kajal")
        activity.findViewById<View>(R.id.btn_details_wish_list).performClick()
        // The button's own text shows the wishlist state, so it is polled until the server's reply
        // lands.
        shop.await { text(activity, R.id.btn_details_wish_list) == "In your wishlist" }
        // the reopened page asks for the wishlist after the product shows: its reply is awaited
        val reopened = open("kohl-kajal")
        shop.await { text(reopened, R.id.btn_details_wish_list) == "In your wishlist" }

        TokenStore.clear(home)
        val guest = open("matte-lipstick")
        guest.findViewById<View>(R.id.btn_details_wish_list).performClick()
        // Idling lets the sign-in dialog tagged "title" be committed before its positive button is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        guest.supportFragmentManager.findFragmentByTag("title")!!.requireView().findViewById<View>(R.id.button_positive).performClick()
        // The positive button starts login for a result from the product page.
        assertEquals(OTPActivity::class.java.name, shadowOf(guest).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun recentlyViewedAndSimilarProductsShowAndASimilarOneGoesInTheBag() {
        open("matte-lipstick")
        val kajal = open("kohl-kajal")
        // The lipstick opened just before shows up in the kajal page's related list.
        shop.await { rows(kajal, R.id.related_list).contains("Matte Lipstick") }
        val lipstick = open("liquid-lipstick")
        shop.await { rows(lipstick, R.id.similar_list).contains("Matte Lipstick") }
        // The first similar row's own button adds that product, taking the count from 0 to 1.
        lipstick.findViewById<ViewGroup>(R.id.similar_list).getChildAt(0).findViewById<View>(R.id.button_home_item).performClick()
        shop.await { text(lipstick, R.id.text_view_cart_count) == "1" }
    }

    @Test
    fun outOfStockShadeAsksToBeToldAndTheVideosShow() {
        val activity = open("matte-lipstick")
        // Waits for the video carousel's row titles to load before the shade is switched.
        shop.await { rows(activity, R.id.recycler_view_video_carousel).contains("Everyday lips") }
        activity.findViewById<ViewGroup>(R.id.color_layout).getChildAt(1).performClick()
        // For an out-of-stock shade the add button reads Notify me, and clicking it asks the
        // server to notify.
        assertEquals("Notify me", text(activity, R.id.button_add_to_cart))
        activity.findViewById<View>(R.id.button_add_to_cart).performClick()
        shop.await { toast() == "we will let you know when Matte Lipstick is back" }
    }

    @Test
    fun aReferralCodeInTheLinkMapsTheCustomer() {
        shop.signIn(home, "c2")
        // The stored customer id is set to c2, matching the customer signed in just above.
        home.getSharedPreferences(SessionStore.prefsName(), Context.MODE_PRIVATE).edit().putString("customer_id", "c2").commit()
        // The referral code travels as a query parameter of the product link.
        Navigator.openUrl(home, "https://shop.example/products/kohl-kajal?referral_code=ASHA100", null)
        start()
        shop.await { toast() == "referral applied" }
    }

    @Test
    fun ratingsShowTheCustomersReviewToDeleteAndTheReviewEntryNeedsADelivery() {
        val kajal = open("kohl-kajal")
        // Waits for the customer's own review section; the count of 1 and the empty top-reviews
        // view come from the server's data.
        shop.await { kajal.findViewById<View>(R.id.customer_review_layout).isShown }
        assertEquals("1 reviews", text(kajal, R.id.textview_review_count))
        assertTrue(kajal.findViewById<View>(R.id.top_reviews_empty_view).isShown)
        kajal.findViewById<View>(R.id.button_write_review).performClick()
        shop.await { shadowOf(kajal).peekNextStartedActivity() != null }
        // Write review on the kajal opens ReviewActivity.
        assertEquals(ReviewActivity::class.java.name, shadowOf(kajal).nextStartedActivity.component!!.className)
        kajal.findViewById<View>(R.id.button_delete_review).performClick()
        // The delete is confirmed on the server's state, whose reviews list must end up empty.
        shop.await { shop.state.getAsJsonArray("reviews").size() == 0 }
        val lipstick = open("matte-lipstick")
        lipstick.findViewById<View>(R.id.button_write_review).performClick()
        // On the lipstick the server refuses the review, and its message says a product must be
        // delivered first.
        shop.await { toast() == "you can review a product once it is delivered" }
    }
}
